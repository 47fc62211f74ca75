/*
 * Plain Dialog subclass that adds nothing beyond the base constructor taking a context.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadshipin.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * 加载对话框
 */
public class LoadDialog extends Dialog {

    public LoadDialog(Context context) {
        super(context);
    }
}
