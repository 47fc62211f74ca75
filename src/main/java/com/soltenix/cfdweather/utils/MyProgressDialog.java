/*
 * A ProgressDialog subclass adding nothing beyond its Context constructor.
 */
package com.soltenix.cfdweather.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度提示框
 */
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context);
    }
}
