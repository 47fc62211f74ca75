/*
 * Holds the e value and the o list of a station's records, each record adding fl and qy to the
 * Home_ShiKuangVO fields. The classes offer getters only, with no setters.
 */
package com.soltenix.cfdweather.function.weather.livedata.entity;

import java.util.List;

/**
 * 站点24小时实况（senceAction.do?getSKWeather24）：time 为毫秒时间戳，其余为数值文本，缺测为 null 或 "null"。
 */
public class LiveDateEnty {

    private String e;
    private List<OBean> o;

    public String getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    /**
     * 在 Home_ShiKuangVO（温度，湿度，风向，风速，降雨量）之外加上风力和气压。
     */
    public static class OBean extends Home_ShiKuangVO {
        private String fl;//风力（风速）
        private String qy;//气压

        public String getFl() {
            return fl;
        }

        public String getQy() {
            return qy;
        }
    }
}
