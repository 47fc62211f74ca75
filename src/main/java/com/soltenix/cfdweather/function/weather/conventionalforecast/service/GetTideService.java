/*
 * Turns a tide reply in JSON into a TideEntry that holds the reply's e field and 24 hourly values
 * as strings. The values are read from the o object's keys TH0 to TH23 in order, so list index
 * equals hour. Any JSONException is caught and logged.
 */
package com.soltenix.cfdweather.function.weather.conventionalforecast.service;

import com.soltenix.cfdweather.function.weather.conventionalforecast.entry.TideEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询潮位
 */

public class GetTideService {
    /**
     * Returns the "e" field and the 24 hourly values from "o" (TH0 to TH23). The result is null
     * for a null reply, or if any of those keys is missing or the text is not JSON.
     */
    public static TideEntry getTide(String response) {
        TideEntry result = null;
        if (response != null) {
            List<String> list = new ArrayList<>();
            try {
                // getString also turns numbers and JSON null into text; a null becomes "null",
                // which the tide chart skips as a missing hour.
                JSONObject obj = new JSONObject(response);
                String e = obj.getString("e");
                JSONObject json = obj.getJSONObject("o");
                String TH0 = json.getString("TH0");
                String TH1 = json.getString("TH1");
                String TH2 = json.getString("TH2");
                String TH3 = json.getString("TH3");
                String TH4 = json.getString("TH4");
                String TH5 = json.getString("TH5");
                String TH6 = json.getString("TH6");
                String TH7 = json.getString("TH7");
                String TH8 = json.getString("TH8");
                String TH9 = json.getString("TH9");
                String TH10 = json.getString("TH10");
                String TH11 = json.getString("TH11");
                String TH12 = json.getString("TH12");
                String TH13 = json.getString("TH13");
                String TH14 = json.getString("TH14");
                String TH15 = json.getString("TH15");
                String TH16 = json.getString("TH16");
                String TH17 = json.getString("TH17");
                String TH18 = json.getString("TH18");
                String TH19 = json.getString("TH19");
                String TH20 = json.getString("TH20");
                String TH21 = json.getString("TH21");
                String TH22 = json.getString("TH22");
                String TH23 = json.getString("TH23");
                // Added in hour order; the chart uses each list index as the hour in its label.
                list.add(TH0);
                list.add(TH1);
                list.add(TH2);
                list.add(TH3);
                list.add(TH4);
                list.add(TH5);
                list.add(TH6);
                list.add(TH7);
                list.add(TH8);
                list.add(TH9);
                list.add(TH10);
                list.add(TH11);
                list.add(TH12);
                list.add(TH13);
                list.add(TH14);
                list.add(TH15);
                list.add(TH16);
                list.add(TH17);
                list.add(TH18);
                list.add(TH19);
                list.add(TH20);
                list.add(TH21);
                list.add(TH22);
                list.add(TH23);
                // Built only after every key has been read, so a caller never gets an entry with
                // fewer than 24 values.
                result = new TideEntry(list, e);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;

    }

}
