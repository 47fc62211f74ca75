package com.soltenix.cfdweather.utils.dataview;

/**
 * 日期条中的一天
 */
public class DateEntity {
    // yyyy-MM-dd
    public String date;
}
