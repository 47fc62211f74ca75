/*
 * Dialog subclass adding only constructors; the two-argument form passes a theme resource id to
 * Dialog to set the window style.
 */
package com.soltenix.cfdweather.function.weather.warning.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义样式的对话框，内容由调用者 setContentView 设置
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
