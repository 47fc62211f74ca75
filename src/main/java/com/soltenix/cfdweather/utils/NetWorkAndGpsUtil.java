/*
 * Reads the active network from ConnectivityManager through the Context given at construction and
 * names its kind.
 */
package com.soltenix.cfdweather.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断
 */
public class NetWorkAndGpsUtil {

    private Context context;

    public NetWorkAndGpsUtil(Context context) {
        this.context = context;
    }

    /**
     * 网络是否连接
     * @return "wifi" or "mobile" for the connected network, or null when offline
     */
    public String isOpenNetWork() {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager is treated the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // Any connected type other than Wi-Fi, ethernet included, is reported as "mobile".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        }
        return null;
    }
}
