/*
 * Pager adapter that serves fragments by position from the list given at construction. The list is
 * held by reference, so its size at each call sets the page count.
 */
package com.soltenix.cfdweather.function.mainbody.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主界面ViewPager适配器
 */
public class VpMainAdapter extends FragmentPagerAdapter {
	private List<Fragment> mFragments;

	public VpMainAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
