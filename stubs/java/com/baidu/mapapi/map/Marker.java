package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's marker (not the real SDK): the overlay a {@link MarkerOptions} makes. */
public class Marker extends Overlay {

    Marker(MarkerOptions options) {
        super(options);
    }

    public String getTitle() {
        return ((MarkerOptions) options).title;
    }

    public LatLng getPosition() {
        return ((MarkerOptions) options).position;
    }

    public BitmapDescriptor getIcon() {
        return ((MarkerOptions) options).icon;
    }
}
