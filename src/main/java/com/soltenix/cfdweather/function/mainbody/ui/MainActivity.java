/*
 * Main screen. onCreate builds the bottom navigation and the fragment list, sets up the pager,
 * listens for page changes and starts the warning notification service. Each navigation TextView
 * carries its Intent as a tag: tabs have a null tag and switch pages, while entries launch an
 * activity. navs holds only the tab views, in the same order as mFragments, so a nav's index is
 * its page position. initFragment must run before initData, which needs the filled fragment list.
 */
package com.soltenix.cfdweather.function.mainbody.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.home.ui.HomeFragment;
import com.soltenix.cfdweather.function.mainbody.adapter.VpMainAdapter;
import com.soltenix.cfdweather.function.mainbody.constraint.IMainConstraint;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.person.ui.PersonFragment;
import com.soltenix.cfdweather.function.weather.disasterupload.DisasterUploadActivity;
import com.soltenix.cfdweather.function.weather.leidatuyuntu.LeidaandYuActivity;
import com.soltenix.cfdweather.function.weather.sitelive.ZhandianShikuang_Zhen_Activity;
import com.soltenix.cfdweather.function.weather.warning.service.NotificationServiceBaoJing;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：标签页放在ViewPager里，底部导航选择标签页或打开功能页面
 */
public class MainActivity extends BaseActivity implements IMainConstraint.IView {
	private ViewPager vp_main;
	private LinearLayout ll_main_nav;
	/**
	 * Page order follows the order of the addTab calls.
	 */
	private List<Fragment> mFragments = new ArrayList<Fragment>();
	//底部导航中对应标签页的那些
	private List<TextView> navs = new ArrayList<TextView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		vp_main = (ViewPager) findViewById(R.id.vp_main);
		ll_main_nav = (LinearLayout) findViewById(R.id.ll_main_nav);
		initFragment();
		initData();
		initSetListener();
		initPresenter();
		startService(new Intent(this, NotificationServiceBaoJing.class));
	}

	@Override
	public void initFragment() {
		addTab("首页", new HomeFragment());
		addTab("我的", new PersonFragment());
		addEntry("灾情上报", new Intent(this, DisasterUploadActivity.class));
		addEntry("雷达图", new Intent(this, LeidaandYuActivity.class).putExtra("type", "Radio"));
		addEntry("云图", new Intent(this, LeidaandYuActivity.class).putExtra("type", "Cloud"));
		addEntry("站点实况", new Intent(this, ZhandianShikuang_Zhen_Activity.class));
	}

	//添加一个标签页
	private void addTab(String title, Fragment fragment) {
		mFragments.add(fragment);
		// The nav is added to navs in step with its fragment so the indexes stay aligned; entries
		// are never added to navs.
		navs.add(addNav(title, null));
	}

	//添加一个打开功能页面的导航
	private void addEntry(String title, Intent intent) {
		addNav(title, intent);
	}

	private TextView addNav(String title, Intent intent) {
		TextView nav = new TextView(this);
		nav.setText(title);
		nav.setGravity(Gravity.CENTER);
		nav.setTag(intent);
		nav.setOnClickListener(this);
		// Zero width with weight 1 gives every item, tab or entry, an equal share of the bar;
		// there are six items here.
		ll_main_nav.addView(nav, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return nav;
	}

	@Override
	public void initData() {
		vp_main.setAdapter(new VpMainAdapter(getSupportFragmentManager(), mFragments));
		// Keeps every page alive; with two tabs, neither fragment is torn down on switching.
		vp_main.setOffscreenPageLimit(mFragments.size());
		setNavSelectionByPosition(0);
	}

	@Override
	public void initSetListener() {
		vp_main.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setNavSelectionByPosition(position);
			}
		});
	}

	@Override
	public void initPresenter() {
	}

	@Override
	public void setNavSelectionByPosition(int position) {
		setAllNavNormal();
		// A position beyond the tab count leaves every nav gray.
		if (position < navs.size()) {
			navs.get(position).setTextColor(Color.parseColor("#3F7FBF"));
		}
	}

	@Override
	public void setAllNavNormal() {
		for (TextView nav : navs) {
			nav.setTextColor(Color.GRAY);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is tested first, so entries launch their activity and never change the page.
		if (v.getTag() != null) {
			startActivity((Intent) v.getTag());
		} else if (navs.contains(v)) {
			vp_main.setCurrentItem(navs.indexOf(v));
			setNavSelectionByPosition(navs.indexOf(v));
		}
	}
}
