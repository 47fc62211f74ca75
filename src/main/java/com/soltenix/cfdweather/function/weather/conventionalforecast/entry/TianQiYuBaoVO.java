/*
 * Holds one forecast entry as nine String fields with plain getter and setter pairs and no
 * validation or conversion.
 */
package com.soltenix.cfdweather.function.weather.conventionalforecast.entry;

/**
 * Every field starts null and keeps whatever text is set, so wdMax and wdMin stay strings and a
 * caller must parse them itself.
 */
public class TianQiYuBaoVO {
    private String shiyidu;
    private String tm;
    private String wdMax;
    private String tqxx12;
    private String fs12;
    private String img;
    private String wdMin;
    private String day;
    private String week;

    /**
     * Setters overwrite without checks, and passing null clears the field.
     */
    public void setShiyidu(String shiyidu) {
        this.shiyidu = shiyidu;
    }

    public String getShiyidu() {
        return this.shiyidu;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getTm() {
        return this.tm;
    }

    /**
     * No order between wdMax and wdMin is enforced; each is set on its own.
     */
    public void setWdMax(String wdMax) {
        this.wdMax = wdMax;
    }

    public String getWdMax() {
        return this.wdMax;
    }

    public void setTqxx12(String tqxx12) {
        this.tqxx12 = tqxx12;
    }

    public String getTqxx12() {
        return this.tqxx12;
    }

    public void setFs12(String fs12) {
        this.fs12 = fs12;
    }

    public String getFs12() {
        return this.fs12;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return this.img;
    }

    public void setWdMin(String wdMin) {
        this.wdMin = wdMin;
    }

    public String getWdMin() {
        return this.wdMin;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay() {
        return this.day;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeek() {
        return this.week;
    }

}
