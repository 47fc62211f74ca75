package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's fix (not the real SDK): made by {@link LocationClient}
 * from an Android {@link Location}. There is no address service behind it: the address fields come
 * from the fix's extras ("address", "province", "city", "district") and are null without them.
 */
public class BDLocation {

    /** Fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** Fix from the network provider. */
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String time;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float speed;
    private final int satelliteNumber;
    private final float direction;
    private final Bundle extras;

    BDLocation(Location location) {
        // Only these two types ever occur in this stub, and a missing fix delivers nothing. The
        // real SDK also reports failures through onReceiveLocation, with their own type codes. The
        // coordinates are Android's raw values, not converted to the option's coordinate type.
        locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? TypeGpsLocation : TypeNetWorkLocation;
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(location.getTime()));
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.getAccuracy();
        speed = location.getSpeed() * 3.6f; // m/s -> km/h
        satelliteNumber = location.getExtras() != null ? location.getExtras().getInt("satellites") : 0;
        direction = location.getBearing();
        extras = location.getExtras();
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    /** km/h */
    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public float getDirection() {
        return direction;
    }

    public String getAddrStr() {
        return extra("address");
    }

    public String getProvince() {
        return extra("province");
    }

    public String getCity() {
        return extra("city");
    }

    public String getDistrict() {
        return extra("district");
    }

    private String extra(String key) {
        return extras == null ? null : extras.getString(key);
    }
}
