package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's marker image (not the real SDK): the drawable resource id it names. */
public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
