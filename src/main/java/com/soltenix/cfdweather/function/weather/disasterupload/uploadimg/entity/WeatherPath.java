/*
 * One tile of the upload grid: a file path plus a checked flag that stays false until setCheck is
 * called.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadimg.entity;

/**
 * 上传网格中的一项：文件路径与选中状态
 */
public class WeatherPath {

    private String pathUrl;// 图片或视频的路径
    private boolean check;// 是否选中

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
