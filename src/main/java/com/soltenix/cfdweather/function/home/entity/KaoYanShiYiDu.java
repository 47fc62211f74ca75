/*
 * A two-field String bean that holds miaoshu and shiyidu with plain getters and setters, no
 * checks, defaulting to null.
 */
package com.soltenix.cfdweather.function.home.entity;

public class KaoYanShiYiDu {
    private String miaoshu;
    private String shiyidu;

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public String getShiyidu() {
        return shiyidu;
    }

    public void setShiyidu(String shiyidu) {
        this.shiyidu = shiyidu;
    }
}
