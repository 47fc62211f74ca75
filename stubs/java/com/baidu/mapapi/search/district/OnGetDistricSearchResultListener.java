package com.baidu.mapapi.search.district;

/** Stand-in for the Baidu search SDK's district result listener (not the real SDK). */
public interface OnGetDistricSearchResultListener {

    void onGetDistrictResult(DistrictResult districtResult);
}
