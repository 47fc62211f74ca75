/*
 * Subclass of NumberPicker that only forwards the three standard constructors and adds no
 * behaviour; layout inflation uses the two-argument one.
 */
package com.soltenix.cfdweather.function.person.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 性别选择用的数字选择器（布局 me__gerenxinxi_xingbie 中使用）
 */
public class CustomNumberPicker extends NumberPicker {

	public CustomNumberPicker(Context context) {
		super(context);
	}

	public CustomNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomNumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
