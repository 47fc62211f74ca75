/*
 * Pairs the hourly tide readings, stored as strings, with the e value. Both are fixed at
 * construction and exposed only through getters.
 */
package com.soltenix.cfdweather.function.weather.conventionalforecast.entry;

import java.util.List;

/**
 * 一天的潮位：list 的下标即小时（0 到 23）。
 */
public class TideEntry {

    private List<String> list;
    private String e;

    public TideEntry(List<String> list, String e) {
        this.list = list;
        this.e = e;
    }

    public List<String> getList() {
        return list;
    }

    public String getE() {
        return e;
    }
}
