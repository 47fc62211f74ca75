/*
 * Weekly forecast response: a string result code e and a day list o. Each day carries time, week,
 * upTime, weather, wdMin, wdMax, fs, fx and img.
 */
package com.soltenix.cfdweather.function.home.entity;

import java.util.List;

/**
 * 周报（weatherAction.do?getZhouBao）返回的数据：o[0] 为当天，其后为未来几天。
 */
public class TodayWeather {

    private String e;
    private List<OBean> o;

    public String getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    /**
     * Every field is a String, so a caller that needs numbers, such as wdMin or wdMax, must parse
     * them itself; only getters exist.
     */
    public static class OBean {
        private String time;
        private String week;
        private String upTime;
        private String weather;
        private String wdMin;
        private String wdMax;
        private String fs;
        private String fx;
        private String img;

        public String getTime() {
            return time;
        }

        public String getWeek() {
            return week;
        }

        public String getUpTime() {
            return upTime;
        }

        public String getWeather() {
            return weather;
        }

        public String getWdMin() {
            return wdMin;
        }

        public String getWdMax() {
            return wdMax;
        }

        public String getFs() {
            return fs;
        }

        public String getFx() {
            return fx;
        }

        public String getImg() {
            return img;
        }
    }
}
