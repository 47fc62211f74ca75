/*
 * Asks the Baidu location client for a single high-accuracy fix, with GPS on, no cached result and
 * the address included, and stores the result in shared preferences for other screens to read.
 * positioning builds the client and its options, registers a listener, then starts the client and
 * requests a location. The listener saves longitude, latitude and address under "Location_value"
 * and the district under "select_city", then stops the client. An exception during setup is
 * printed and dropped, so the caller gets no sign that nothing will be saved.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadimg.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

public class MyLocationListener {

    /**
     * Used both to build the client and to reach shared preferences from inside the callback.
     */
    private Context context;

    /**
     * Replaced by a new client on each call to positioning.
     */
    private LocationClient mLocationClient;
    private LocationClientOption option;

    public MyLocationListener(Context context) {
        this.context = context;
    }

    public void positioning() {
        try {
            mLocationClient = new LocationClient(context);
            option = new LocationClientOption();
            option.setOpenGps(true);//打开GPS
            // The stored longitude and latitude are in the coordinate type named here.
            option.setCoorType("bd09ll");// 设置定位结果类型
            option.setProdName("locSDKDemo");
            //设置定位模式为高精度模式
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.disableCache(true);//禁止启用缓存定位
            // The address fields are asked for because getAddrStr and getDistrict are saved in the
            // callback.
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // A null location skips all saving but still reaches the stop call at the end.
                    if (location != null) {
                        // Holds time, type code, coordinates and radius, then speed and satellite
                        // count for a GPS fix or the address for a network fix.
                        StringBuffer sb = new StringBuffer(256);
                        sb.append("time : ");
                        sb.append(location.getTime());
                        sb.append("\nerror code : ");
                        sb.append(location.getLocType());
                        sb.append("\nlatitude : ");
                        sb.append(location.getLatitude());
                        sb.append("\nlontitude : ");
                        sb.append(location.getLongitude());
                        sb.append("\nradius : ");
                        //定位精度半径
                        sb.append(location.getRadius());
                        if (location.getLocType() == BDLocation.TypeGpsLocation) {
                            sb.append("\nspeed : ");
                            sb.append(location.getSpeed());
                            sb.append("\nsatellite : ");
                            sb.append(location.getSatelliteNumber());
                        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                            sb.append("\naddr : ");
                            sb.append(location.getAddrStr());
                        }

                        // Only a GPS or network fix is saved: a failed fix carries an error type and
                        // placeholder coordinates, and the last good values stay. All values are saved
                        // as strings; a missing address or district is saved as the text "null".
                        if (location.getLocType() == BDLocation.TypeGpsLocation
                                || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                            // Each double is saved as its text form, e.g. 116.4 is stored as
                            // "116.4".
                            SharedPreferencesUtils.SavaSharedPreferences(context, "Location_value", "longitude", String.valueOf(location.getLongitude()));
                            SharedPreferencesUtils.SavaSharedPreferences(context, "Location_value", "latitude", String.valueOf(location.getLatitude()));
                            SharedPreferencesUtils.SavaSharedPreferences(context, "Location_value", "district", String.valueOf(location.getAddrStr()));
                            SharedPreferencesUtils.SavaSharedPreferences(context, "select_city", "select_district", String.valueOf(location.getDistrict()));
                        }

                    }
                    // The one fix asked for has come, so the client stops.
                    mLocationClient.stop();
                }

                @Override
                public void onConnectHotSpotMessage(String s, int i) {

                }
            });
            // The client is started and asked for one fix; the listener stops it when the fix
            // arrives.
            mLocationClient.start();

            mLocationClient.requestLocation();
        } catch (Exception e) {
            // After a setup error nothing is saved, and the field may hold a client that never
            // started.
            e.printStackTrace();
        }
    }
}
