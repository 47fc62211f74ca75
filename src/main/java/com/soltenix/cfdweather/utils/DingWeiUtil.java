/*
 * Gets one high-accuracy location fix with address data from the Baidu location SDK and saves its
 * coordinates, address and district into shared preferences. positioning() builds, configures and
 * starts the client and registers a listener that writes each non-null fix under "Location_value"
 * (longitude, latitude, district) and "select_city" (select_district). The fix arrives later on
 * that callback, so positioning() itself returns nothing. stop() halts the client and does nothing
 * if positioning() was never called.
 */
package com.soltenix.cfdweather.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class DingWeiUtil {

    /**
     * Created only in positioning() and null until then, which stop() checks for.
     */
    private LocationClient mLocationClient;
    private Context context;
    private LocationClientOption option;

    /**
     * The context is used both to build the client and, later, to write preferences from the
     * listener callback.
     */
    public DingWeiUtil(Context context){
        this.context = context;
    }

    public void positioning() {
        try {
            // 声明LocationClient类
            mLocationClient = new LocationClient(context);

            option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            // The saved longitude and latitude use the bd09ll coordinate type set here.
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setProdName("locSDKDemo"); // 设置产品线名称
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 设置定位模式    Battery_Saving(低功耗) Hight_Accuracy(高精度)
            option.disableCache(true); // 禁用缓存定位数据
            // Address lookup is needed because the listener reads getAddrStr() and getDistrict().
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);//设置手机方向

            // Options are applied before start() so the first fix already uses them.
            mLocationClient.setLocOption(option);

            // 注册位置监听器
            mLocationClient.registerLocationListener(new BDLocationListener() {

                @Override
                public void onReceiveLocation(BDLocation location) {
                    // A null fix writes nothing, so any previously saved values stay in place.
                    if (location != null) {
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
                        // Coordinates are stored as decimal text, e.g. 116.40 becomes "116.4", so
                        // readers must parse them back.
                        SharedPreferencesUtils.SavaSharedPreferences(context, "Location_value",
                                "longitude", String.valueOf(location.getLongitude() ));
                        SharedPreferencesUtils.SavaSharedPreferences(context,"Location_value",
                                "latitude", String.valueOf(location.getLatitude()));
                        // If getAddrStr() returns null, String.valueOf stores the text "null"
                        // instead of throwing.
                        SharedPreferencesUtils.SavaSharedPreferences(context,"Location_value",
                                "district", String.valueOf (location.getAddrStr()));
                        SharedPreferencesUtils.SavaSharedPreferences(context,"select_city",
                                "select_district", String.valueOf(location.getDistrict()));
                    }
                }

                @Override
                public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) { }

            } );

            // The client is started before a fix is requested, and the result comes back through
            // the listener above.
            mLocationClient.start();
            mLocationClient.requestLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (mLocationClient != null){
            mLocationClient.stop();
        }
    }
}
