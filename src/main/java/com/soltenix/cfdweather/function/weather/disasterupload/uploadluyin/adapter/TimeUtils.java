/*
 * Turns milliseconds into zero-padded minutes and seconds, dropping leftover milliseconds. Minutes
 * are not capped, so 6000000 gives 100:00.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadluyin.adapter;

/**
 * 时间格式工具
 */
public class TimeUtils {

    // 毫秒转为"分:秒"，如 65000 -> "01:05"
    public static String convertMilliSecondToMinute2(long time) {
        long second = time / 1000;
        return String.format("%02d:%02d", second / 60, second % 60);
    }
}
