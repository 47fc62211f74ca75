/*
 * Holds a reply shaped as a status e, a field s of any type, and an object o whose one property is
 * a list of warning records, each with ids, times, an indicator type and a picture path. Every
 * type is private fields with getters and setters and no logic, so the field names are what tie it
 * to the reply's keys.
 */
package com.soltenix.cfdweather.function.weather.breedingriskwarning;

import java.util.List;

public class BreedingRiskEntry {

    /**
     * An int here, while BreedingImgJson reads the same key as a string and compares it to "1".
     */
    private int e;
    private Object s;
    private OBean o;

    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public OBean getO() {
        return o;
    }

    public void setO(OBean o) {
        this.o = o;
    }

    public static class OBean {
        /**
         * The field name is the reply key itself, so mapping by name fills only this one key of o;
         * other keys, which BreedingImgJson turns into separate groups, have no field here.
         */
        private List<WarningBean> 淡水鱼高温风险等级预警;

        public List<WarningBean> get淡水鱼高温风险等级预警() {
            return 淡水鱼高温风险等级预警;
        }

        public void set淡水鱼高温风险等级预警(List<WarningBean> 淡水鱼高温风险等级预警) {
            this.淡水鱼高温风险等级预警 = 淡水鱼高温风险等级预警;
        }

        /**
         * One warning record; dataTime and picUrl are the two values BreedingImgJson keeps for
         * each child entry.
         */
        public static class WarningBean {
            private int id;
            private String dataTime;
            private String indicatorType;
            /**
             * Typed Object so it takes whatever JSON value comes in that slot, including null.
             */
            private Object indicatorId;
            private String picUrl;
            private int farmId;
            private String saveTime;

            public String getSaveTime() {
                return saveTime;
            }

            public void setSaveTime(String saveTime) {
                this.saveTime = saveTime;
            }

            public String getDataTime() {
                return dataTime;
            }

            public void setDataTime(String dataTime) {
                this.dataTime = dataTime;
            }

            public String getIndicatorType() {
                return indicatorType;
            }

            public void setIndicatorType(String indicatorType) {
                this.indicatorType = indicatorType;
            }

            public Object getIndicatorId() {
                return indicatorId;
            }

            public void setIndicatorId(Object indicatorId) {
                this.indicatorId = indicatorId;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public int getFarmId() {
                return farmId;
            }

            public void setFarmId(int farmId) {
                this.farmId = farmId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
