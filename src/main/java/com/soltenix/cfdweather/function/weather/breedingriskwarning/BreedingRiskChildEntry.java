/*
 * Pairs one image's data time with its file name. picUrl holds only the part after the server's
 * images/isoLine/ folder: ExpandableListViewAdapter adds that prefix before loading and passes the
 * name unchanged to the full-view screen.
 */
package com.soltenix.cfdweather.function.weather.breedingriskwarning;

/**
 * One warning image of a group: its data time and the picture path under images/isoLine/.
 */
public class BreedingRiskChildEntry {
    private String dataTime;
    private String picUrl;
    public BreedingRiskChildEntry(String dataTime,String picUrl){
        this.dataTime=dataTime;
        this.picUrl=picUrl;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
