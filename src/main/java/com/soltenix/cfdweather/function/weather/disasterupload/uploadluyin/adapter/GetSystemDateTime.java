/*
 * Formats the current time in the device's default time zone as a 14-digit string running from
 * year to second.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadluyin.adapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取系统当前时间，用于录音文件名
 */
public class GetSystemDateTime {

    public static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
