package com.soltenix.cfdweather.function.weather.livedata.entity;

//记录 温度，相对湿度，风向，风速，降雨量
public class Home_ShiKuangVO {

    private String time;//时间
    private String fx;//风向
    private String fs;//风速
    private String sd;//相对湿度
    private String wd;//温度
    private String yl;//降水量

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setFx(String fx) {
        this.fx = fx;
    }

    public String getFx() {
        return fx;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public String getFs() {
        return fs;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public String getSd() {
        return sd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public String getWd() {
        return wd;
    }

    public void setYl(String yl) {
        this.yl = yl;
    }

    public String getYl() {
        return yl;
    }

}
