/*
 * Lists the counties of the city passed in as the "name" extra and, on a tap, stores the chosen
 * county's site value and name and opens LiveDataActivity. onCreate reads the extra and calls
 * wangluowenti, which shows the loading HUD, checks the network and calls findCounties.
 * findCounties' Retrofit callback hides the HUD and parses one response body twice: once for
 * county names and once for their site values. Both results are kept in fields because the click
 * handler looks up the same position in each. The two lists must therefore line up entry for
 * entry.
 */
package com.soltenix.cfdweather.function.weather.livedata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.conventionalforecast.adapter.CityAdapter;
import com.soltenix.cfdweather.function.weather.conventionalforecast.entry.CityandCounty;
import com.soltenix.cfdweather.function.weather.conventionalforecast.service.ZhanDianService;
import com.soltenix.cfdweather.net.CityService;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择县市
 * 
 * 
 */
public class Shikuang_County_MainActivity extends BaseActivity {
	private CityAdapter adapter ;
	private GridView txy_zhencity_lists;
	private RelativeLayout zhanbeijing;
	private String city;
	private String panduan;
	/**
	 * Site values parsed from the same response as andCityEntity; indexed in parallel with its
	 * county list.
	 */
	private CityandCounty siteList;
	private CityandCounty andCityEntity=new CityandCounty();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home__zhan__main);
		txy_zhencity_lists = (GridView) findViewById(R.id.txy_zhencity_lists);
		Bundle bundle = getIntent().getExtras();
		// The extra comes from the city screen's click handler; the city name is sent unchanged to
		// ListShi.
		city = bundle.getString("name");

		wangluowenti();
	}

	/**
	 * 网络可用时查询县市列表，否则提示网络异常
	 */
	private void wangluowenti() {
		SimpleHUD.showLoadingMessage(Shikuang_County_MainActivity.this, "正在查询...", true);
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(
				getApplicationContext());
		// A null state counts as no connection: the HUD is closed and a toast is shown instead of
		// a request.
		String netState = netUtil.isOpenNetWork();
		if (netState != null) {
			findCounties();
		} else {
			SimpleHUD.dismiss();
			SimpleHUD.context = null;
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}

	// 销毁
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	private void findCounties() {
		CityService service = RetrofitManager.getInstance().getRetrofit().create(CityService.class);
		Call<String> call = service.ListShi(city);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				// A null or empty body, or a getE value other than "1", leaves the grid empty
				// without any toast.
				if (response.body() != null && !"".equals(response.body())) {
					if(ZhanDianService.getE(response.body()).equals("1")){
						andCityEntity=ZhanDianService.getAllCounty(response.body());//返回县市名字
						// Parsed separately from the names, so a mismatch in length between the
						// two lists would make a tap on a later cell fail with an index error.
						siteList = ZhanDianService.getAllCountySite(response.body());
						adapter = new CityAdapter(Shikuang_County_MainActivity.this,
								andCityEntity.getCountyList());
						txy_zhencity_lists.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						txy_zhencity_lists
								.setOnItemClickListener(new OnItemClickListener() {
									public void onItemClick(AdapterView<?> parent, View view,
															int position, long id) {
										Intent intent = new Intent();
										intent.setClass(
												Shikuang_County_MainActivity.this,
												LiveDataActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										// Both choices are stored in SharedPreferences, so the
										// selected site value and county name outlive this intent
										// and can be read later.
										SharedPreferencesUtils.SavaSharedPreferences(Shikuang_County_MainActivity.this,
												"select_city", "shikuangcity",siteList.getCountrySite().get(position));
										SharedPreferencesUtils.SavaSharedPreferences(Shikuang_County_MainActivity.this,
												"select_city_value", "shikuangcityvalue",andCityEntity.getCountyList().get(position));
										// zhenvalue carries the site value, zhandian the county
										// name and type the fixed "main" marker for
										// LiveDataActivity.
										intent.putExtra("zhenvalue",siteList.getCountrySite().get(position));
										intent.putExtra("zhandian", andCityEntity.getCountyList().get(position));
										intent.putExtra("type", "main");
										// setFlags replaces all flags set before it, so
										// FLAG_ACTIVITY_CLEAR_TOP is the only flag on the intent.
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
										// Removes the county picker from the back stack once the
										// live-data screen is started.
										finish();
									}
								});
					}
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				// Network or response-processing errors end here with the HUD closed and a network
				// toast.
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
			}
		});
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {

	}
}
