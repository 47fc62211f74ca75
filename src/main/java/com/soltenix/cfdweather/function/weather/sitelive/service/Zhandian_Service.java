/*
 * Parses JSON response strings from the live station weather endpoints into entity objects, lists
 * or a single string. Each static method takes one raw result string, walks a fixed path of keys
 * and builds a fresh result, so the methods share no state and can be called in any order. A
 * JSONException is printed and swallowed rather than reaching the caller, who then gets whatever
 * had been filled in before the failing key.
 */
package com.soltenix.cfdweather.function.weather.sitelive.service;

import com.soltenix.cfdweather.function.mainbody.view.BaseService;
import com.soltenix.cfdweather.function.weather.sitelive.entity.AllZhanDianEntity;
import com.soltenix.cfdweather.function.weather.sitelive.entity.CompanyAndCityEntity;
import com.soltenix.cfdweather.function.weather.sitelive.entity.NewSKEntity;
import com.soltenix.cfdweather.function.weather.sitelive.entity.SKEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有站点
 *
 */
public class Zhandian_Service extends BaseService {
    /**
     * 获取所有的站点的实况数据
     * 每个站点拿第一个数据（最新数据），站点和经纬度绑定到 map
     */
    public static AllZhanDianEntity getSKByResult(String result) {
        // The entity is created before any parsing so that it is still returned, possibly only
        // partly filled, when the code is not "1" or a key is missing.
        AllZhanDianEntity allZhanDianEntity = new AllZhanDianEntity();
        List<SKEntity> sklist;
        try {
            sklist = new ArrayList<>();
            String mainO = getO(result);
            // getO runs before this check, but its text is parsed only when getE gives "1"; any
            // other code returns the bare entity, and setE is reached only on this branch.
            if (getE(result).equals("1")) {
                JSONObject ALLJSON = new JSONObject(mainO);
                allZhanDianEntity.setE(getE(result));
                JSONArray SKJson = ALLJSON.getJSONArray("sk");
                if (SKJson.length() > 0) {
                    for (int i = 0; i < SKJson.length(); i++) {
                        SKEntity skEntity = new SKEntity();
                        JSONObject SKObj = SKJson.getJSONObject(i);
                        skEntity.setE(SKObj.getString("e"));
                        skEntity.setName(SKObj.getString("name"));
                        skEntity.setSite(SKObj.getString("site"));
                        skEntity.setError(SKObj.getString("error"));
                        JSONObject topOneJson = SKObj.getJSONObject("topOne");
                        // A station keeps only e, name, site and error when its topOne code is not
                        // "1" or its "o" array is empty; otherwise element 0, the newest reading
                        // per the method's note, supplies time, sd, yl, fs and wd.
                        if (topOneJson.getString("e").equals("1") && topOneJson.getJSONArray("o").length() >= 1) {
                            JSONObject object = topOneJson.getJSONArray("o").getJSONObject(0);
                            String time = object.getString("time");
                            skEntity.setSd(object.getString("sd"));
                            skEntity.setYl(object.getString("yl"));
                            skEntity.setFs(object.getString("fs"));
                            String wd = object.getString("wd");
                            skEntity.setTime(time);
                            skEntity.setWd(wd);
                        }
                        // Stations are added in "sk" array order, whether or not a reading was
                        // found.
                        sklist.add(skEntity);
                    }
                }
                // The list is attached even when "sk" is empty, but a JSONException inside the
                // loop skips this line and the station parsing below.
                allZhanDianEntity.setSkEntities(sklist);
                JSONArray MapJson = ALLJSON.getJSONArray("station");
                if (MapJson.length() > 0) {
                    Map<String, String> map = new HashMap<>();
                    for (int i = 0; i < MapJson.length(); i++) {
                        JSONObject item = MapJson.getJSONObject(i);
                        // Keys are site codes, so a repeated site overwrites the earlier entry;
                        // values join lon and lat with a hyphen, e.g. lon "113.2" and lat "23.1"
                        // give "113.2-23.1".
                        map.put(item.getString("site"), item.getString("lon") + "-" + item.getString("lat"));
                    }
                    // With an empty "station" array no map is attached.
                    allZhanDianEntity.setLatAndLonMap(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allZhanDianEntity;
    }

    /**
     * 获取所有城市列表
     */
    public static CompanyAndCityEntity getAllCity(String result) {
        CompanyAndCityEntity andCityEntity = new CompanyAndCityEntity();
        JSONArray jsonArray;
        try {
            // No envelope code is checked here; "o" is read straight from the top-level object as
            // an array of plain strings.
            JSONObject jsonObject = new JSONObject(result);
            jsonArray = jsonObject.getJSONArray("o");
            List<String> city = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String item = jsonArray.getString(i);
                city.add(item);
                // The same list is attached on each pass and keeps filling in place; with an empty
                // "o" array setCityList is never called.
                andCityEntity.setCityList(city);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return andCityEntity;
    }

    /**
     * 获取该城市下面的所有区县
     */
    public static CompanyAndCityEntity getAllCounty(String result) {
        CompanyAndCityEntity andCityEntity = new CompanyAndCityEntity();
        JSONArray jsonArray;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            jsonArray = jsonObject.getJSONArray("o");
            List<String> county = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // Unlike the city list, each "o" element is an object and only its "name" is kept.
                String item = object.getString("name");
                county.add(item);
                // As with cities, an empty "o" array leaves setCountyList uncalled.
                andCityEntity.setCountyList(county);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return andCityEntity;
    }

    /**
     * 获取站点的实况数据
     */
    public static List<NewSKEntity> getNewSKByResult(String result) {
        List<NewSKEntity> sklist = null;
        JSONObject root;
        try {
            // The list exists before any JSON call can throw, so the result is never null: it is
            // empty when e is not "1" and holds the stations parsed so far when a key is missing.
            sklist = new ArrayList<>();
            // One map gathers site to "lon-lat" entries across the loop, and the same instance is
            // passed to every NewSKEntity constructor while later iterations are still adding to
            // it.
            HashMap<String, String> map = new HashMap<>();
            root = new JSONObject(result);
            if (root.getString("e").equals("1")) {
                JSONObject data = root.getJSONObject("o");
                JSONArray stationJson = data.getJSONArray("station");
                for (int i = 0; i < stationJson.length(); i++) {
                    JSONObject object = stationJson.getJSONObject(i);
                    String site = object.getString("site");
                    String name = object.getString("name");
                    // longituge/latituge are read as keys separate from lon/lat, and both pairs
                    // are passed on unchanged.
                    String longituge = object.getString("longituge");
                    String latituge = object.getString("latituge");
                    String elevation = object.getString("elevation");
                    String lon = object.getString("lon");
                    String lat = object.getString("lat");
                    String img = object.getString("img");
                    map.put(site, lon + "-" + lat);
                    // The "1" and "" arguments are fixed values given to every station.
                    sklist.add(new NewSKEntity(site, name, longituge, latituge, elevation, lon, lat, "1", "", map, img));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sklist;
    }

    /**
     * 获取站点更新情况的详情
     */
    public static String getZhanDianDetils(String result) {
        // Stays null when result is null or when any of the o, qixiang, o keys along the path is
        // missing.
        String data = null;
        JSONObject jsonObject;
        if (result != null) {
            try {
                jsonObject = new JSONObject(result);
                data = jsonObject.getJSONObject("o").getJSONObject("qixiang").getString("o");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }


}
