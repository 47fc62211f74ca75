/*
 * A GridView whose measured height covers every row, so a scrolling parent scrolls the whole grid
 * instead of the grid scrolling inside it.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在可滑动布局中的 GridView：显示全部格子，不自己滚动
 */
public class Furit_GridView extends GridView {

	public Furit_GridView(Context context) {
		super(context);
	}

	public Furit_GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Furit_GridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度取全部格子的高度
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two
		// bits hold the mode; AT_MOST lets the grid report just the height its rows need.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
