/*
 * Checks whether external storage is mounted and returns its root path. getSDPath does not check
 * the mount state itself, so isHaveSDcard should be called first.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadluyin.adapter;

import android.os.Environment;

/**
 * SD卡工具
 */
public class SDcardTools {

    // 是否有SD卡
    public static boolean isHaveSDcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // SD卡根目录，结尾不带"/"
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().toString();
    }
}
