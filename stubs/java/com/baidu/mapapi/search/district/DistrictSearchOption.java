package com.baidu.mapapi.search.district;

/** Stand-in for the Baidu search SDK's district query (not the real SDK): a city and district name. */
public class DistrictSearchOption {

    String cityName;
    String districtName;

    public DistrictSearchOption cityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public DistrictSearchOption districtName(String districtName) {
        this.districtName = districtName;
        return this;
    }
}
