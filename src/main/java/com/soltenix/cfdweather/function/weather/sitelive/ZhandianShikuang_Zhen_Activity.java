/*
 * Shows a grid of city names taken from the shikuang_maincity string array. Tapping one saves the
 * name to the "select_gejiaocity" preferences under "select_zhandianshikuangstr", opens
 * SiteLiveActivity with the name as the "zhandian" extra, and closes this screen.
 */
package com.soltenix.cfdweather.function.weather.sitelive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.conventionalforecast.adapter.CityAdapter;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 《功能》站点实况界面 到区县
 * 
 * */
public class ZhandianShikuang_Zhen_Activity extends BaseActivity {
	private List<String> cityItem;

	private GridView cityView;
	private ImageView mBack;
	private CityAdapter adapter;
	private RelativeLayout zhanbeijing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, so the title bar is removed
		// before the layout is attached.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home__zhan__main);
		initView();
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.txy_zhenback);
		cityView = (GridView) findViewById(R.id.txy_zhencity_lists);

		cityItem = new ArrayList<String>();

		// Copied into a mutable list in array order, so grid positions match array indexes.
		String[] citys = getResources().getStringArray(R.array.shikuang_maincity);

		int length = citys.length;
		for (int i = 0; i < length; i++) {
			cityItem.add(citys[i]);

		}
		adapter = new CityAdapter(getApplicationContext(), cityItem);
		cityView.setAdapter(adapter);
		cityView.setOnItemClickListener(itemClickListener);

	}

	/**
	 * 
	 * 功能：点击市级，进入对应的区县
	 * 
	 * **/
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long l) {		
			// The empty-string concatenation turns the chosen name into the stored string value.
			SharedPreferencesUtils.SavaSharedPreferences(ZhandianShikuang_Zhen_Activity.this,"select_gejiaocity","select_zhandianshikuangstr",""+cityItem.get(position));
			Intent intent = new Intent();
			intent.setClass(ZhandianShikuang_Zhen_Activity.this,
					SiteLiveActivity.class);
			intent.putExtra("zhandian", cityItem.get(position));					
			startActivity(intent);
			// Finishing here drops this screen from the back stack, so leaving SiteLiveActivity
			// does not return to the grid.
			ZhandianShikuang_Zhen_Activity.this.finish();
		}
	};


	@Override
	public void onClick(View view) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void back(View v) {

		this.finish();

	}

	@Override
	public void onBackPressed() {

		// finish() and super.onBackPressed() both end this activity, so back leaves the screen
		// either way.
		this.finish();
		super.onBackPressed();
	}
}
