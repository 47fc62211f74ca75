/*
 * Lists the sites of the county passed in as the "name" extra and, on a tap, stores the chosen
 * site's number and name and opens LiveDataActivity. onCreate first decodes a background image
 * into the layout. It then calls wangluowenti, which shows the loading HUD, checks the network and
 * runs findSiteNames. findSiteNames starts an AsyncTask that posts the county to the server off
 * the main thread and builds the grid in onPostExecute. The task is held in a field so that
 * onDestroy can cancel it while it is still running, and the site objects and their names are kept
 * as two parallel lists indexed by grid position.
 */
package com.soltenix.cfdweather.function.weather.livedata;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.conventionalforecast.adapter.CityAdapter;
import com.soltenix.cfdweather.function.weather.conventionalforecast.entry.ZhanDianVO;
import com.soltenix.cfdweather.function.weather.conventionalforecast.service.TianQiYuJing_Service;
import com.soltenix.cfdweather.utils.MyNetClient;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 选择站点界面
 * 
 * 
 */
public class Shikuang_SiteName_MainActivity extends BaseActivity {
	private CityAdapter adapter ;
	private GridView sitenamelist;
	private RelativeLayout zhanbeijing;
	private String county;
	/**
	 * Filled in onPostExecute; its order matches cityItem, so the same grid position picks a site
	 * object and its name.
	 */
	List<ZhanDianVO> data;//站点列表
	/**
	 * Site names copied from data in the same order, used both as adapter contents and as the
	 * stored name.
	 */
	private List<String> cityItem;
	/**
	 * Kept as a field only so onDestroy can reach the running task.
	 */
	AsyncTask<String, Long, String> task;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shikuang_sitename__main);
		BitmapFactorys();
        sitenamelist = (GridView) findViewById(R.id.sitenamelist);
		Bundle bundle = getIntent().getExtras();
		county = bundle.getString("name");

		wangluowenti();
	}

	/**
	 * 加载本地图片作为背景
	 */
	public void BitmapFactorys() {
		zhanbeijing=(RelativeLayout) findViewById(R.id.zhanbeijing);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving the memory of
		// this full-screen background.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// The raw stream bypasses density scaling, so the image is decoded at its stored pixel
		// size.
		InputStream is = this.getResources().openRawResource(R.drawable.select_city_bg_default);
		Bitmap bm = BitmapFactory.decodeStream(is, null, opt);
		BitmapDrawable bd = new BitmapDrawable(this.getResources(), bm);
		zhanbeijing.setBackgroundDrawable(bd);
	}

	/**
	 * 网络可用时查询站点列表，否则提示网络异常
	 */
	private void wangluowenti() {
		SimpleHUD.showLoadingMessage(Shikuang_SiteName_MainActivity.this, "正在查询...", true);
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(
				getApplicationContext());
		// A null state counts as no connection: the task is never created and the HUD is closed
		// before the toast.
		String netState = netUtil.isOpenNetWork();
		if (netState != null) {
			findSiteNames();
		} else {
			SimpleHUD.dismiss();
			SimpleHUD.context = null;
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling only an unfinished task; with cancel(true) the worker thread is interrupted
		// and onPostExecute is not called, so the grid is not touched after the activity is gone.
		if (task != null&& task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}
	
	private void findSiteNames() {
		task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... args) {
				// A path, not a full URL; MyNetClient sends it as a POST with county as the only
				// form parameter.
				String url = "/stationInfoAction.do?findSiteNameReturn";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("county", county));
				// Runs off the main thread; the returned string is handed to onPostExecute on the
				// UI thread.
				return MyNetClient.getInstance().doPost(url, params);
			}

			@Override
			protected void onPostExecute(String result) {
				// The HUD is closed before any checks, so it disappears even when the result is
				// null or rejected.
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				// A null or empty result, or a getE value other than "1", ends silently with no
				// grid and no toast.
				if (result != null && !"".equals(result)) {
					if(TianQiYuJing_Service.getE(result).equals("1")){
						//O为空列表或null时提示当前没有站点
						if(!"[]".equals(TianQiYuJing_Service.getO(result))&&!"null".equals(TianQiYuJing_Service.getO(result))){
							data = TianQiYuJing_Service.getAllSiteName(result);
							// Rebuilt on each successful result; for three sites this gives three
							// names at positions 0 to 2, matching data.
							cityItem = new ArrayList<String>();
							for(int i=0;i<data.size();i++){
								cityItem.add(data.get(i).getSiteName());
							}
							// Built with the application context, unlike the other pickers, which
							// pass the activity.
							adapter = new CityAdapter(getApplicationContext(),
									cityItem);
							sitenamelist.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							sitenamelist
									.setOnItemClickListener(new OnItemClickListener() {
										public void onItemClick(AdapterView<?> parent, View view,
																int position, long id) {
											Intent intent = new Intent();
											intent.setClass(
													Shikuang_SiteName_MainActivity.this,
													LiveDataActivity.class);
											intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											// The site number and name are saved to the same
											// preference files and keys the county picker uses.
											SharedPreferencesUtils.SavaSharedPreferences(Shikuang_SiteName_MainActivity.this,
													"select_city", "shikuangcity",data.get(position).getSiteNum());
											SharedPreferencesUtils.SavaSharedPreferences(Shikuang_SiteName_MainActivity.this,
													"select_city_value", "shikuangcityvalue",cityItem.get(position));
											intent.putExtra("zhenvalue",data.get(position).getSiteNum());
											intent.putExtra("zhandian", cityItem.get(position));
											intent.putExtra("type", "main");
											// setFlags overrides the flags added above, leaving
											// FLAG_ACTIVITY_CLEAR_TOP as the only flag.
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
											// Closes this picker so Back from the live-data screen
											// does not return to it.
											finish();
										}
									});
						}else{
							// Shown when the server reports success but the site list is empty or
							// null.
							Utils.showToast(Shikuang_SiteName_MainActivity.this, "当前没有站点!");
						}
					}
				}
			}
		};
		// Called with no arguments; doInBackground reads the county from the field instead of
		// args.
		task.execute();
	}

	/**
	 * Ignores the View and only finishes this activity; onDestroy then cancels any pending task.
	 */
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		
	}
}
