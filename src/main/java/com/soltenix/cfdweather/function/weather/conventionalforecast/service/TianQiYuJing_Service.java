/*
 * Static helpers that parse JSON server replies: one reads the e field, one builds daily forecast
 * objects from the o array, and one builds weather-station objects, each with a LatLng. The
 * station objects come from the array that getO, inherited from BaseService, extracts from the
 * reply. Each helper catches JSONException, logs it and returns what it has: an empty string for
 * e, or the objects built before the failing element.
 */
package com.soltenix.cfdweather.function.weather.conventionalforecast.service;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.soltenix.cfdweather.function.mainbody.view.BaseService;
import com.soltenix.cfdweather.function.weather.conventionalforecast.entry.TianQiYuBaoVO;
import com.soltenix.cfdweather.function.weather.conventionalforecast.entry.ZhanDianVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TianQiYuJing_Service extends BaseService {

    /**
     *
     * 将获取服务器数据返回的e 字段赋值 作为标识判断所获得的字符串是否正确
     *
     * @param result	服务器返回的数据
     *
     */

    public static  String getEbyResult(String result){
        String  resultE = "";

        try {
            JSONObject resultJson = new JSONObject(result);
            // get throws for a missing key, so a reply without e returns the empty string; any
            // other value, number or text, is turned into a string.
            resultE = resultJson.get("e").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultE;

    }




    //o:[
    // 			 {day, week, wdMax, wdMin, fs12, tqxx12, tm, img},
    //				.......
    // 		 ]
    public static List<TianQiYuBaoVO> jieXiTianQiYuBao(String result){
        List<TianQiYuBaoVO> yubaos = new ArrayList<TianQiYuBaoVO>();
        try {
            JSONObject resultJson = new JSONObject(result);
            // Each element of o must be an object with all eight keys; a missing key stops the
            // loop, and only the days before it are returned.
            JSONArray data = resultJson.getJSONArray("o");
            for(int i = 0 ; i < data.length();i++){
                TianQiYuBaoVO yubao = new TianQiYuBaoVO();
                JSONObject o = data.getJSONObject(i);
                yubao.setDay(o.getString("day"));
                yubao.setFs12(o.getString("fs12"));
                yubao.setImg(o.getString("img"));
                yubao.setTm(o.getString("tm"));
                yubao.setTqxx12(o.getString("tqxx12"));
                yubao.setWdMax(o.getString("wdMax"));
                yubao.setWdMin(o.getString("wdMin"));
                yubao.setWeek(o.getString("week"));
                yubaos.add(yubao);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return yubaos;
    }


    /*
    获取气象站点的值
     */
    public static List<ZhanDianVO> getAllSiteName(String response) {
        List<ZhanDianVO> andZhanDianValues = new ArrayList<>();
        // Logs the list while it is still empty, so the output here is always [].
        Log.e("bgy",""+ andZhanDianValues);
        try {


            // The text getO returns for response must be a JSON array, or the method returns an
            // empty list.
            JSONArray jsonArray = new JSONArray(getO(response));
            for (int i = 0; i < jsonArray.length(); i++) {
                ZhanDianVO itemEntity = new ZhanDianVO();
                JSONObject item = jsonArray.getJSONObject(i);
                itemEntity.setCity(item.getString("city"));
                itemEntity.setCountry(item.getString("county"));
                // lat and lng arrive as strings and are parsed to doubles for the map coordinate.
                LatLng itemLa  = new LatLng(Double.parseDouble(item.getString("lat")),Double.parseDouble(item.getString("lng")));
                itemEntity.setLatLng(itemLa);
                itemEntity.setSiteNum(item.getString("siteNum"));
                itemEntity.setSiteName(item.getString("siteName"));
                itemEntity.setProvince(item.getString("province"));
                itemEntity.setSiteAttr(item.getString("siteAttr"));
                itemEntity.setSiteType(item.getString("siteType"));
                itemEntity.setSiteAdd(item.getString("siteAdd"));
                // id is read as a number and stored as its decimal text, so 7 becomes "7".
                itemEntity.setId(item.getInt("id") + "");
                // This second setCountry call replaces the value taken from county, so the stored
                // value is the country field.
                itemEntity.setCountry(item.getString("country"));
                andZhanDianValues.add(itemEntity);


            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return andZhanDianValues;
    }

}
