package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request options (not the real SDK). Keeps what it is
 * given; {@link LocationClient} reads openGps to decide whether the GPS fix is tried first.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    boolean openGps;
    /**
     * This value is stored but never read. The real SDK converts fixes into this coordinate type.
     */
    String coorType;
    String prodName;
    int scanSpan;
    boolean needAddress;
    boolean needDeviceDirect;
    boolean disableCache;
    LocationMode locationMode;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void disableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }
}
