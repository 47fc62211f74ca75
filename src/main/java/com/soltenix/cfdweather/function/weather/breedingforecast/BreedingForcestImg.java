/*
 * Holds a response made of an int e, one OBean o with three URL strings and a nested table of
 * strings, and one SBean s with three text fields named in Chinese. Here o is a single object,
 * whereas BreedingForcasetEntry holds a list.
 */
package com.soltenix.cfdweather.function.weather.breedingforecast;

import java.util.List;

/**
 * 养殖预报图片数据实体
 */

public class BreedingForcestImg {

    private OBean o;
    private int e;
    private SBean s;

    public OBean getO() {
        return o;
    }

    public void setO(OBean o) {
        this.o = o;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public SBean getS() {
        return s;
    }

    public void setS(SBean s) {
        this.s = s;
    }

    public static class OBean {

        private String isolineUrl;
        private String jsonUrl;
        private String latticeForecastImgUrl;
        /**
         * Rows of string cells, with each inner list as one row; either level may be null or
         * empty, since nothing here fills or checks it.
         */
        private List<List<String>> data;

        public String getLatticeForecastImgUrl() {
            return latticeForecastImgUrl;
        }

        public void setLatticeForecastImgUrl(String latticeForecastImgUrl) {
            this.latticeForecastImgUrl = latticeForecastImgUrl;
        }

        public String getIsolineUrl() {
            return isolineUrl;
        }

        public void setIsolineUrl(String isolineUrl) {
            this.isolineUrl = isolineUrl;
        }

        public String getJsonUrl() {
            return jsonUrl;
        }

        public void setJsonUrl(String jsonUrl) {
            this.jsonUrl = jsonUrl;
        }

        public List<List<String>> getData() {
            return data;
        }

        public void setData(List<List<String>> data) {
            this.data = data;
        }
    }

    public static class SBean {

        /**
         * Field and accessor names use the Chinese identifiers as written, so get单位 and set单位 pair
         * with the field 单位.
         */
        private String 单位;
        private String 气象要素;
        private String 时间;

        public String get单位() {
            return 单位;
        }

        public void set单位(String 单位) {
            this.单位 = 单位;
        }

        public String get气象要素() {
            return 气象要素;
        }

        public void set气象要素(String 气象要素) {
            this.气象要素 = 气象要素;
        }

        public String get时间() {
            return 时间;
        }

        public void set时间(String 时间) {
            this.时间 = 时间;
        }
    }
}
