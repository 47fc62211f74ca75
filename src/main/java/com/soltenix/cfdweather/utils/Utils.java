/*
 * Stateless helpers shared across screens; network checks defer to NetWorkAndGpsUtil and dates are
 * formatted in the default time zone.
 */
package com.soltenix.cfdweather.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用工具类
 */
public class Utils {

    /**
     * The kind put into the uploads' defaultInfo. Nothing assigns it, so it reads "null" there.
     */
    public static String flag;

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    //网络是否连接
    public static boolean isOnline(Context context) {
        return new NetWorkAndGpsUtil(context).isOpenNetWork() != null;
    }

    //网络异常提示
    public static void showOnlinError(Context context) {
        showToast(context, "网络出现异常，请及时检查");
    }

    //验证手机号：1 开头的 11 位数字
    public static boolean isMobileNO(String mobiles) {
        // Whole-string match: "13812345678" passes, while "12012345678" and 10-digit input fail
        // because the second digit must be 3 to 9.
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    //当天日期 yyyy-MM-dd
    public static String getDay() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    //返回的数据是否可用（非 null、非空、非 "null"）
    public static boolean Nonull(String str) {
        // Trimmed first, so "", "  " and " null " are all rejected.
        return str != null && str.trim().length() > 0 && !"null".equals(str.trim());
    }

    //是否有 SD 卡
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; read-only mounted storage gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
