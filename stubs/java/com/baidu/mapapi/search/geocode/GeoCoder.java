package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu search SDK's geocoder (not the real SDK). It hands each query on to
 * Android's {@link Geocoder} (reached through the context given to SDKInitializer) and reports the
 * result to the listener afterwards on the main thread; with no Geocoder or no match the result's
 * error is RESULT_NOT_FOUND.
 */
public class GeoCoder {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void geocode(GeoCodeOption option) {
        String name = (option.city == null ? "" : option.city) + (option.address == null ? "" : option.address);
        Address found = null;
        Geocoder geocoder = geocoder();
        if (geocoder != null && !name.isEmpty()) {
            try {
                found = first(geocoder.getFromLocationName(name, 1));
            } catch (IOException | IllegalArgumentException e) {
                found = null;
            }
        }
        // The coordinates come straight from Android's Geocoder. The real SDK answers in Baidu's
        // own coordinate system.
        final GeoCodeResult result = new GeoCodeResult(
                found != null && found.hasLatitude() && found.hasLongitude()
                        ? new LatLng(found.getLatitude(), found.getLongitude()) : null);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        Address found = null;
        Geocoder geocoder = geocoder();
        if (geocoder != null && option.location != null) {
            try {
                found = first(geocoder.getFromLocation(option.location.latitude, option.location.longitude, 1));
            } catch (IOException | IllegalArgumentException e) {
                found = null;
            }
        }
        final ReverseGeoCodeResult result;
        if (found == null) {
            result = new ReverseGeoCodeResult(null, null);
        } else {
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.district = found.getSubLocality();
            result = new ReverseGeoCodeResult(
                    found.getMaxAddressLineIndex() >= 0 ? found.getAddressLine(0) : null, detail);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    private static Geocoder geocoder() {
        Context context = SDKInitializer.getContext();
        if (context == null || !Geocoder.isPresent()) {
            return null;
        }
        return new Geocoder(context, Locale.CHINA);
    }

    private static Address first(List<Address> addresses) {
        return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
    }
}
