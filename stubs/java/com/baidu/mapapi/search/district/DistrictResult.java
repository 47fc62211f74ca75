package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** Stand-in for the Baidu search SDK's district result (not the real SDK): a city and its outlines. */
public class DistrictResult extends SearchResult {

    private final int cityCode;
    private final String cityName;
    private final List<List<LatLng>> polylines;

    public DistrictResult(int cityCode, String cityName, List<List<LatLng>> polylines) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.polylines = polylines;
    }

    public int getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public List<List<LatLng>> getPolylines() {
        return polylines;
    }
}
