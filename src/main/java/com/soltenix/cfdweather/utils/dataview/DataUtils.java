/*
 * Formats the current time with any SimpleDateFormat pattern.
 */
package com.soltenix.cfdweather.utils.dataview;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DataUtils {

    //按格式取当前时间，如 "yyyy-MM-dd"、"HH"
    public static String getCurrDate(String pattern) {
        // An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
