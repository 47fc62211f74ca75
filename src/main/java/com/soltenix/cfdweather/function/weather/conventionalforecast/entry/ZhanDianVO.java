/*
 * Describes one weather station by its number, name, administrative area, attribute, type, address
 * and Baidu map LatLng position. Every field can be set, but only siteNum and siteName have
 * getters, so the other values cannot be read back from outside the class.
 */
package com.soltenix.cfdweather.function.weather.conventionalforecast.entry;

import com.baidu.mapapi.model.LatLng;

/**
 * 气象站点
 */
public class ZhanDianVO {

    /**
     * Identifiers and numbers are all kept as plain strings, so nothing here parses or checks
     * them.
     */
    private String id;
    private String province;
    private String city;
    private String country;
    private String siteNum;
    private String siteName;
    private String siteAttr;
    private String siteType;
    private String siteAdd;
    private LatLng latLng;

    public void setId(String id) {
        this.id = id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSiteNum() {
        return siteNum;
    }

    public void setSiteNum(String siteNum) {
        this.siteNum = siteNum;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSiteAttr(String siteAttr) {
        this.siteAttr = siteAttr;
    }

    public void setSiteType(String siteType) {
        this.siteType = siteType;
    }

    public void setSiteAdd(String siteAdd) {
        this.siteAdd = siteAdd;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
