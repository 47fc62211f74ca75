/*
 * Gives the current local time cut to the hour.
 */
package com.soltenix.cfdweather.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 当前时间
 */
public class GetCurrentDate {

    /**
     * The current hour as "yyyy-MM-dd HH"; callers add ":00" for the hour's product time.
     */
    public static String getCurrentDate() {
        // Built per call because a SimpleDateFormat holds mutable parsing state.
        return new SimpleDateFormat("yyyy-MM-dd HH").format(new Date());
    }
}
