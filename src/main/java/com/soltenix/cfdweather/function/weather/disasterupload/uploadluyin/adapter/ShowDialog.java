/*
 * Shows a titled alert with a single button. The null click listener means the button only closes
 * the dialog.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadluyin.adapter;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示对话框
 */
public class ShowDialog {

    public static void showTheAlertDialog(Context context, String message) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", null).show();
    }
}
