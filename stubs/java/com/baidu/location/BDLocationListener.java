package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener interface (not the real SDK): receives the fixes
 * a {@link LocationClient} hands on.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String message, int state);
}
