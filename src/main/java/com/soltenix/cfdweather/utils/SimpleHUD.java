/*
 * Keeps at most one ProgressDialog in a static field; each show first dismisses the previous one,
 * and dismiss always clears the reference.
 */
package com.soltenix.cfdweather.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载提示框（全局只有一个）
 */
public class SimpleHUD {

    private static ProgressDialog dialog;
    // 显示提示框的界面，调用者在 dismiss 后置为 null
    public static Context context;

    /**
     * A new message replaces the one showing. Nothing shows for a context that is not a live
     * Activity.
     */
    public static void showLoadingMessage(Context context, String msg, boolean cancelable) {
        dismiss();
        // Stored even when nothing is shown, so it always names the last caller.
        SimpleHUD.context = context;
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // Indeterminate spinner with no title; cancelable lets Back close it.
            dialog = ProgressDialog.show(context, null, msg, true, cancelable);
        }
    }

    //关闭提示框，没有显示时什么也不做
    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 界面已销毁
            }
        }
        dialog = null;
    }
}
