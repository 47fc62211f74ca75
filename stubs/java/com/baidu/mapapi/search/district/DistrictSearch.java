package com.baidu.mapapi.search.district;

/**
 * Stand-in for the Baidu search SDK's district boundary search (not the real SDK). No boundary
 * service stands behind it, so a search finds nothing and reports nothing; the app only ever holds
 * a field of this type.
 */
public class DistrictSearch {

    public void searchDistrict(DistrictSearchOption option) {
    }

    public void destroy() {
    }
}
