package com.soltenix.cfdweather.utils.widget;

import android.support.v4.app.Fragment;

/**
 * ViewPager 中各页 Fragment 的基类
 */
public class ViewPagerFragment extends Fragment {
}
