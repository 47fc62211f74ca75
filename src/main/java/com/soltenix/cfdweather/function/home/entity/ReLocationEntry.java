/*
 * Holds a string result code e and a single station o given as a name and a site string; unlike
 * CityEnt, o is one object, not a list.
 */
package com.soltenix.cfdweather.function.home.entity;

/**
 * 重新定位（stationAction.do?getStationByUserPosition）返回的离用户最近的站点。
 */
public class ReLocationEntry {

    private String e;
    private OBean o;

    public String getE() {
        return e;
    }

    public OBean getO() {
        return o;
    }

    public static class OBean {
        private String name;
        private String site;

        public String getName() {
            return name;
        }

        public String getSite() {
            return site;
        }
    }
}
