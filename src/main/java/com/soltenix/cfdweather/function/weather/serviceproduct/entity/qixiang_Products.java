/*
 * Plain holder for one service product entry: ids, address, name, time received, image name and a
 * read state. All are strings, with a matching getter and setter for each.
 */
package com.soltenix.cfdweather.function.weather.serviceproduct.entity;

public class qixiang_Products {

    //服务产品
    private String pt_id;
    private String pro_addr;
    private String pro_name;
    private String pro_id;
    /**
     * Stored as plain text without parsing, so the time keeps whatever format it was set with.
     */
    private String pro_getTime;
    private String pro_ImgName;
    /**
     * Here 0 means unread, which is the reverse of YuJingEntity.type, where 1 means unread. The
     * two flags cannot be compared directly.
     */
    private String state;//0 未读，1 已读

    public String getPt_id() {
        return pt_id;
    }

    public void setPt_id(String pt_id) {
        this.pt_id = pt_id;
    }

    public String getPro_addr() {
        return pro_addr;
    }

    public void setPro_addr(String pro_addr) {
        this.pro_addr = pro_addr;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getPro_getTime() {
        return pro_getTime;
    }

    public void setPro_getTime(String pro_getTime) {
        this.pro_getTime = pro_getTime;
    }

    public String getPro_ImgName() {
        return pro_ImgName;
    }

    public void setPro_ImgName(String pro_ImgName) {
        this.pro_ImgName = pro_ImgName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
