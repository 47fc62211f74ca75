package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's overlay description (not the real SDK). */
public abstract class OverlayOptions {

    /** Makes the overlay that {@link BaiduMap#addOverlay} puts on the map. */
    Overlay create() {
        return new Overlay(this);
    }
}
