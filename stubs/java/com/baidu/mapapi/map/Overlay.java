package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's overlay (not the real SDK): one thing added to a
 * {@link BaiduMap}, made from the options it was added with.
 */
public class Overlay {

    final OverlayOptions options;
    BaiduMap map;

    Overlay(OverlayOptions options) {
        this.options = options;
    }

    /** The options this overlay was added with. */
    public OverlayOptions getOptions() {
        return options;
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
            map = null;
        }
    }
}
