/*
 * Shows the options of one weather category and returns the chosen option to the caller. The
 * category arrives in the "weather" extra from SelectWeatherActivity and is shown in the header.
 * It is matched against five fixed names to choose a string-array resource that fills the grid. A
 * tap puts the chosen entry in a "weather" extra, sets it as an OK result and finishes, and
 * SelectWeatherActivity then passes that result on to its own caller.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadwenzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadwenzi.adapter.CityAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectWeatherInfoActivity extends BaseActivity {
	
	private TextView mTitle;
	private TextView mWeather;
	private TextView mMainWeather;
	private GridView mGridView;
	
	private CityAdapter mAdapter;
	private List<String> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectweatherinfo);
		init();
	}

	@Override
	public void onClick(View v) {

	}

	private void init() {
		// The category tapped on the previous screen; it labels mWeather and picks the option
		// array below.
		String weather = getIntent().getStringExtra("weather");
		mGridView = (GridView) findViewById(R.id.city_list);
		mTitle = (TextView) findViewById(R.id.select_city_district);
		mWeather = (TextView) findViewById(R.id.select_district);
		mMainWeather = (TextView) findViewById(R.id.shangdong_city_district);
		mTitle.setText(R.string.select_main_weather);
		mWeather.setText(weather);
		// mTitle and mMainWeather both get select_main_weather, while mWeather shows the category.
		mMainWeather.setText(R.string.select_main_weather);
		
		mList = new ArrayList<String>();
		String[] weatherArr = null;
		
		// Each category name maps to exactly one array; for example "雨" loads yu_array, and its
		// entries become the grid items in resource order.
		if (weather.equals("风")) {
			weatherArr = getResources().getStringArray(R.array.feng_array);
		}else if (weather.equals("海况")) {
			weatherArr = getResources().getStringArray(R.array.haikuang_array);
		}else if (weather.equals("雾")) {
			weatherArr = getResources().getStringArray(R.array.wu_array);
		}else if (weather.equals("雨")) {
			weatherArr = getResources().getStringArray(R.array.yu_array);
		}else if (weather.equals("雪")) {
			weatherArr = getResources().getStringArray(R.array.xue_array);
		}
		for (int i = 0; i < weatherArr.length; i++) {
			mList.add(weatherArr[i]);
		}
		
		mAdapter = new CityAdapter(this, mList);
		mGridView.setAdapter(mAdapter);
		
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent();
				// Reuses the "weather" key of the incoming extra, but the value is now the chosen
				// option rather than the category.
				intent.putExtra("weather", mList.get(arg2));
				SelectWeatherInfoActivity.this.setResult(RESULT_OK, intent);
				SelectWeatherInfoActivity.this.finish();
			}
		});
	}

	/**
	 * Layout-bound back handler with the View parameter that an android:onClick attribute needs;
	 * it closes without setting a result.
	 */
	public void back(View view) {
		finish();
	}
}
