package com.soltenix.cfdweather.function.weather.livedata.entity;

//气象阈值
public class YuZhi_Entity {

    private int ylMin;
    private int ylMax;
    private int wdMax;
    private int wdMin;
    private int sdMin;
    private int sdMax;
    private int fsMin;
    private int fsMax;


    public int getWdMax() {
        return wdMax;
    }

    public void setWdMax(int wdMax) {
        this.wdMax = wdMax;
    }

    public int getWdMin() {
        return wdMin;
    }

    public void setWdMin(int wdMin) {
        this.wdMin = wdMin;
    }

    public int getSdMin() {
        return sdMin;
    }

    public void setSdMin(int sdMin) {
        this.sdMin = sdMin;
    }

    public int getSdMax() {
        return sdMax;
    }

    public void setSdMax(int sdMax) {
        this.sdMax = sdMax;
    }

    public int getFsMin() {
        return fsMin;
    }

    public void setFsMin(int fsMin) {
        this.fsMin = fsMin;
    }

    public int getFsMax() {
        return fsMax;
    }

    public void setFsMax(int fsMax) {
        this.fsMax = fsMax;
    }

    public int getYlMin() {
        return ylMin;
    }

    public void setYlMin(int ylMin) {
        this.ylMin = ylMin;
    }

    public int getYlMax() {
        return ylMax;
    }

    public void setYlMax(int ylMax) {
        this.ylMax = ylMax;
    }

}
