/*
 * Probes a server with one HTTP request and reports the status code.
 */
package com.soltenix.cfdweather.utils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 判断服务器是否可以访问
 */
public class HttpAssist {

    /**
     * Requests url and gives the HTTP status (200 when the server answers); -1 when it cannot be
     * reached. Blocks, so it is called off the main thread.
     */
    public static int NetIsOnLine(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // The connection is opened and the request sent here; any status comes back unchanged,
            // so 404 or 500 also count as answers.
            return conn.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (conn != null) {
                // Runs on both the return and the error path.
                conn.disconnect();
            }
        }
    }
}
