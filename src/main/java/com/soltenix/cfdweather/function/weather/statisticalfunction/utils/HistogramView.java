/*
 * A plain View with only the two standard constructors and no onDraw or onMeasure of its own, so
 * it draws nothing beyond its background.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 柱状图视图（用户统计中只声明未使用，柱状图由 BarChart 绘制）
 */
public class HistogramView extends View {

	public HistogramView(Context context) {
		super(context);
	}

	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
