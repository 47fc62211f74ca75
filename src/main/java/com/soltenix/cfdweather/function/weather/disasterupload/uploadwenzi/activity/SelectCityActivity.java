/*
 * Shows a grid of city names from a string-array resource and, on a tap, stores the name in shared
 * preferences and opens SelectDistrictActivity, passing on the "type" extra this screen was
 * started with. The "type" value sets the mode. For "MianShow" the district screen is simply
 * started. For "WeatherYbWzActivity" it is started for a result with request code 101, and an OK
 * result is handed unchanged to this activity's caller before this screen closes.
 * SelectDistrictActivity reads the city back from the "select_city"/"city" preference, so the save
 * must come before the launch.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadwenzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadwenzi.adapter.CityAdapter;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity {
	private GridView cityView;
	private CityAdapter adapter;
	private List<String> cityItem;
	private ImageView mBack;

	/**
	 * Mode string from the "type" extra, read in onCreate; it is forwarded to the district screen
	 * and decides how that screen is launched.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_selectcity);
		type = getIntent().getStringExtra("type");
		init();
	}

	@Override
	public void onClick(View v) {

	}

	private void init() {
		cityView = (GridView) findViewById(R.id.city_list);
		mBack = (ImageView) findViewById(R.id.back);
		cityItem = new ArrayList<String>();
		// Copies the resource array into a list so the adapter and the click listener index the
		// same positions.
		String[] citys = getResources().getStringArray(R.array.shandong_maincity);
		for (int i = 0; i < citys.length; i++) {
			cityItem.add(citys[i]);
		}
		adapter = new CityAdapter(this, cityItem);
		cityView.setAdapter(adapter);
		cityView.setOnItemClickListener(itemClickListener);

		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				SelectCityActivity.this.finish();
			}
		});
	}

	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Saved first because the district screen reads the city from this preference key
			// rather than from the intent.
			SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "select_city", "city",
					cityItem.get(position));
			Intent intent = new Intent();
			intent.putExtra("type", type);
			intent.setClass(SelectCityActivity.this, SelectDistrictActivity.class);
			// Any other type value, including null when no extra was given, starts nothing, though
			// the city has already been saved.
			if ("MianShow".equals(type)) {

				intent.setClass(SelectCityActivity.this, SelectDistrictActivity.class);
				startActivity(intent);
			} else if ("WeatherYbWzActivity".equals(type)) {
				intent.setClass(SelectCityActivity.this, SelectDistrictActivity.class);
				startActivityForResult(intent, 101);
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request 101 is relayed; the district screen's intent, holding
		// "city_district", becomes this activity's result, so the caller gets it in one step.
		if (resultCode == RESULT_OK) {
			if (requestCode == 101) {
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}

}
