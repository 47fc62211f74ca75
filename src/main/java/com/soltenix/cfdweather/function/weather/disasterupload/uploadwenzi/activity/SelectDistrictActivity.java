/*
 * Lists the districts of the city chosen on the previous screen and returns the picked one to the
 * caller. The city name is read from the "select_city"/"city" preference, shown in the header, and
 * matched by getSource to a string-array resource whose entries fill the grid. A tap stores the
 * district under the "select_city"/"select_city" preference and builds a "city_district" extra
 * made of the city followed by the district. Only when the "type" extra is "WeatherYbWzActivity"
 * is that intent set as an OK result and the screen closed.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadwenzi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadwenzi.adapter.CityAdapter;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDistrictActivity extends Activity {

	private ImageView mBack;
	private TextView mSecletDistrict;
	private TextView mCity;
	private TextView mDistrict;
	private GridView mGridView;

	private List<String> mDistrictList;
	private CityAdapter mAdapter;

	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView; here it also runs before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectdistrict);
		init();
	}

	private void init() {
		mDistrictList = new ArrayList<String>();
		type = getIntent().getStringExtra("type");
		// Written by SelectCityActivity just before this screen starts, so it holds the most
		// recently tapped city.
		String city = SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "select_city", "city");
		mSecletDistrict = (TextView) findViewById(R.id.select_city_district);
		mCity = (TextView) findViewById(R.id.select_district);
		mDistrict = (TextView) findViewById(R.id.shangdong_city_district);
		mBack = (ImageView) findViewById(R.id.back);
		mGridView = (GridView) findViewById(R.id.city_list);
		mSecletDistrict.setText(R.string.shangdong_select_district);
		mCity.setVisibility(View.VISIBLE);
		mCity.setText(city);
		mDistrict.setText(R.string.shandong_main_district);

		// Fills mDistrictList before the adapter is built, so the grid shows the full list from
		// the first layout.
		getSource(city);

		mAdapter = new CityAdapter(this, mDistrictList);
		mGridView.setAdapter(mAdapter);
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SelectDistrictActivity.this.finish();
			}
		});

		mGridView.setOnItemClickListener(clickListener);
	}

	private OnItemClickListener clickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "select_city", "select_city",
					mDistrictList.get(position));

			Intent intent = new Intent();
			// Joins the two names with no separator, so city "玉溪市" and a district entry D give
			// "玉溪市D"; the city part is taken from the header TextView, which was set from the
			// preference.
			intent.putExtra("city_district", mCity.getText().toString() + mDistrictList.get(position));

			// For "MianShow" nothing follows the preference save, so the screen stays open.
			if ("MianShow".equals(type)) {
			} else if ("WeatherYbWzActivity".equals(type)) {
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};

	/**
	 *
	 * @param city 城市
	 */
	private void getSource(String city) {
		// Compares the city with five fixed names and loads the one matching district array; its
		// entries are appended to mDistrictList in resource order.
		String[] district = null;
		if ("普洱市".equals(city)) {
			district = getResources().getStringArray(R.array.shandong_jinan_district);
		} else if ("玉溪市".equals(city)) {
			district = getResources().getStringArray(R.array.shandong_qingdiao_district);
		} else if ("红河州".equals(city)) {
			district = getResources().getStringArray(R.array.shandong_zibo_district);
		} else if ("文山州".equals(city)) {
			district = getResources().getStringArray(R.array.shandong_zaozhuang_district);
		} else if ("西双版纳".equals(city)) {
			district = getResources().getStringArray(R.array.shandong_dongying_district);
		}
		for (int i = 0; i < district.length; i++) {
			mDistrictList.add(district[i]);
		}
	}

}
