/*
 * Shows a grid of city names fetched for the logged-in user and opens the county picker for the
 * tapped city. onCreate reads the stored user id. It then calls wangluowenti, which shows a
 * loading HUD, checks the network and calls findCities. findCities enqueues a Retrofit request,
 * and its callback hides the HUD, parses the body into andCityEntity and binds that list to the
 * grid. Tapping a cell passes that city's name to Shikuang_County_MainActivity as the "name"
 * extra.
 */
package com.soltenix.cfdweather.function.weather.livedata;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择地市选项
 * 
 * 
 */
public class Shikuang_City_MainActivity extends BaseActivity {
	/**
	 * Built only after a successful response; until then the grid has no adapter.
	 */
	private CityAdapter adapter ;
	private GridView txy_zhencity_lists;
	private RelativeLayout zhanbeijing;
	/**
	 * Starts empty and is replaced by the parsed response; the click listener reads this field, so
	 * taps map to the same list the adapter was built from.
	 */
	private CityandCounty andCityEntity=new CityandCounty();
	private String ID ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home__zhan__main);
		txy_zhencity_lists = (GridView) findViewById(R.id.txy_zhencity_lists);

		//获取当前登录用户ID
		SharedPreferences sp = getApplicationContext().getSharedPreferences("login_usernames",
				Context.MODE_PRIVATE);
		// Falls back to an empty string when no user id has been saved, and that value is sent to
		// getCity unchanged.
		ID = sp.getString("userinfoId", "");
		
		// The loading HUD is shown inside this call before the network check. It is dismissed
		// without network, in onResponse and in onFailure.
		wangluowenti();
	}

	/**
	 * 网络可用时查询地市列表，否则提示网络异常
	 */
	private void wangluowenti() {
		SimpleHUD.showLoadingMessage(Shikuang_City_MainActivity.this, "正在查询...", true);
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(
				getApplicationContext());
		// A null state is taken as no connection, so the request is skipped and only the toast
		// appears.
		String netState = netUtil.isOpenNetWork();
		if (netState != null) {
			findCities();
		} else {
			SimpleHUD.dismiss();
			SimpleHUD.context = null;
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void findCities() {
		CityService service = RetrofitManager.getInstance().getRetrofit().create(CityService.class);
		Call<String> call = service.getCity(ID);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				// A null or empty body ends here with no toast and an empty grid.
				if (response.body() != null && !"".equals(response.body())) {
					// The list is filled only when getE of the body equals "1"; any other value
					// leaves the grid empty.
					if(ZhanDianService.getE(response.body()).equals("1")){
						andCityEntity = ZhanDianService.getAllCity(response.body());
						adapter = new CityAdapter(Shikuang_City_MainActivity.this,
								andCityEntity.getCityList());
						txy_zhencity_lists.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						txy_zhencity_lists.setOnItemClickListener(new OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,
													View view, int position, long id) {
								Intent intent = new Intent();
								// position indexes the same city list given to the adapter, so
								// cell 3 yields the fourth city name.
								String name = andCityEntity.getCityList().get(
										position);
								// If the county screen is already in the task, the activities
								// above it are cleared instead of stacking a new copy.
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.setClass(Shikuang_City_MainActivity.this,
										Shikuang_County_MainActivity.class);
								// The county screen reads this "name" extra as the city it
								// queries.
								intent.putExtra("name", name);
								startActivity(intent);
							}
						});
					}
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				// Reached on a network error or when the response cannot be processed; it closes
				// the HUD just like the success path.
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
			}
		});
	}

	/**
	 * The View parameter is unused; the method only finishes this activity.
	 */
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		
	}
}
