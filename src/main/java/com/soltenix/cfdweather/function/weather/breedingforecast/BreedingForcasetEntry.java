/*
 * Holds one breeding forecast response as a plain bean: an int e, one SBean s and a list o of
 * OBean items. SBean holds ten text values under upper-case names, and each OBean holds the same
 * ten names in lower case plus timeStr. Every value is kept as a String, so callers must turn it
 * into a number themselves and handle null or non-numeric text. Fields are only read and written
 * through matching getter and setter pairs, with no checks or copying.
 */
package com.soltenix.cfdweather.function.weather.breedingforecast;

import java.util.List;

/**
 * 养殖预报数据实体
 */

public class BreedingForcasetEntry {

    /**
     * e defaults to 0 until setE is called, while s and o stay null until set, so readers must
     * check them before use.
     */
    private int e;
    private SBean s;
    private List<OBean> o;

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

    /**
     * Returns the stored list itself, so changes made through the result show up in this object.
     */
    public List<OBean> getO() {
        return o;
    }

    public void setO(List<OBean> o) {
        this.o = o;
    }

    /**
     * There is one SBean per response; its accessors keep the field case, e.g. getFS and
     * getRAINNC, so they differ from OBean's getFs and getRainnc.
     */
    public static class SBean {

        private String FS;
        private String RAINNC;
        private String Q2;
        private String PSFC;
        private String U10;
        private String TSK;
        private String SST;
        private String FX;
        private String V10;
        private String T2;

        public String getFS() {
            return FS;
        }

        public void setFS(String FS) {
            this.FS = FS;
        }

        public String getRAINNC() {
            return RAINNC;
        }

        public void setRAINNC(String RAINNC) {
            this.RAINNC = RAINNC;
        }

        public String getQ2() {
            return Q2;
        }

        public void setQ2(String Q2) {
            this.Q2 = Q2;
        }

        public String getPSFC() {
            return PSFC;
        }

        public void setPSFC(String PSFC) {
            this.PSFC = PSFC;
        }

        public String getU10() {
            return U10;
        }

        public void setU10(String U10) {
            this.U10 = U10;
        }

        public String getTSK() {
            return TSK;
        }

        public void setTSK(String TSK) {
            this.TSK = TSK;
        }

        public String getSST() {
            return SST;
        }

        public void setSST(String SST) {
            this.SST = SST;
        }

        public String getFX() {
            return FX;
        }

        public void setFX(String FX) {
            this.FX = FX;
        }

        public String getV10() {
            return V10;
        }

        public void setV10(String V10) {
            this.V10 = V10;
        }

        public String getT2() {
            return T2;
        }

        public void setT2(String T2) {
            this.T2 = T2;
        }
    }

    /**
     * One element of o; it adds timeStr, the only field with no upper-case counterpart in SBean.
     */
    public static class OBean {

        private String fs;
        private String fx;
        private String q2;
        private String t2;
        private String sst;
        private String tsk;
        /**
         * Held as text like the other fields; nothing here parses it or enforces a format.
         */
        private String timeStr;
        private String psfc;
        private String rainnc;
        private String u10;
        private String v10;

        public String getFs() {
            return fs;
        }

        public void setFs(String fs) {
            this.fs = fs;
        }

        public String getFx() {
            return fx;
        }

        public void setFx(String fx) {
            this.fx = fx;
        }

        public String getQ2() {
            return q2;
        }

        public void setQ2(String q2) {
            this.q2 = q2;
        }

        public String getT2() {
            return t2;
        }

        public void setT2(String t2) {
            this.t2 = t2;
        }

        public String getSst() {
            return sst;
        }

        public void setSst(String sst) {
            this.sst = sst;
        }

        public String getTsk() {
            return tsk;
        }

        public void setTsk(String tsk) {
            this.tsk = tsk;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public String getPsfc() {
            return psfc;
        }

        public void setPsfc(String psfc) {
            this.psfc = psfc;
        }

        public String getRainnc() {
            return rainnc;
        }

        public void setRainnc(String rainnc) {
            this.rainnc = rainnc;
        }

        public String getU10() {
            return u10;
        }

        public void setU10(String u10) {
            this.u10 = u10;
        }

        public String getV10() {
            return v10;
        }

        public void setV10(String v10) {
            this.v10 = v10;
        }
    }
}
