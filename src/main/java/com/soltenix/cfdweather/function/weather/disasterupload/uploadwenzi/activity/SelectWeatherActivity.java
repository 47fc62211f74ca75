/*
 * Shows a grid of main weather categories from main_weather_array and, on a tap, opens
 * SelectWeatherInfoActivity for a result, passing the chosen category in the "weather" extra. When
 * that screen returns OK for request 120, its data intent, carrying the detailed "weather" value,
 * goes straight back to this activity's caller and this screen closes. The two screens therefore
 * work as one two-step picker.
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

public class SelectWeatherActivity extends BaseActivity {

	private TextView mMainWeather;
	private TextView mWeather;
	private GridView mGridView;

	private List<String> mWeatherList;
	private CityAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectweather);
		init();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * The public signature taking a View matches what an android:onClick attribute in a layout
	 * needs.
	 */
	public void back(View v) {
		finish();
	}

	private void init() {
		mMainWeather = (TextView) findViewById(R.id.select_city_district);
		mWeather = (TextView) findViewById(R.id.shangdong_city_district);
		mGridView = (GridView) findViewById(R.id.city_list);

		// The view IDs are the same ones the city picker uses, and here they get weather titles.
		mMainWeather.setText(R.string.select_main_weather);
		mWeather.setText(R.string.main_weather);

		mWeatherList = new ArrayList<String>();
		String[] weather = getResources().getStringArray(R.array.main_weather_array);
		for (int i = 0; i < weather.length; i++) {
			mWeatherList.add(weather[i]);
		}
		adapter = new CityAdapter(this, mWeatherList);
		mGridView.setAdapter(adapter);

		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent();
				intent.setClass(SelectWeatherActivity.this, SelectWeatherInfoActivity.class);
				// The position indexes mWeatherList, which is the list the adapter was built from,
				// so the tapped cell and the sent value match.
				intent.putExtra("weather", mWeatherList.get(arg2));
				startActivityForResult(intent, 120);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result that is not OK leaves this screen open, so another category can be picked.
		if (resultCode == RESULT_OK) {
			if (requestCode == 120) {
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}
	
}
