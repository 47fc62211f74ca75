/*
 * Parses three kinds of list reply, each carrying an array under o, into a CityandCounty. City
 * names are read as plain strings, county names from each element's name field, and station names
 * from each element's site field. Each method fills only its own list and returns the entity even
 * when parsing fails.
 */
package com.soltenix.cfdweather.function.weather.conventionalforecast.service;

import com.soltenix.cfdweather.function.mainbody.view.BaseService;
import com.soltenix.cfdweather.function.weather.conventionalforecast.entry.CityandCounty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhanDianService  extends BaseService{
    public static CityandCounty getAllCity(String response) {
        CityandCounty andCityEntity = new CityandCounty();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("o");
            List<String > city = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String item =  jsonArray.getString(i);
                city.add(item);
                // The setter runs on every pass with the same list, so an empty o array never
                // calls it.
                andCityEntity.setCityList(city);
            }
        } catch (JSONException e) {
            // A reply that is not JSON or has no o array is logged, and the entity is still
            // returned.
            e.printStackTrace();
        }
        return andCityEntity;
    }

    /*
    获取所有县
     */
    public static CityandCounty getAllCounty(String response){
        CityandCounty andCityEntity = new CityandCounty();
        try {



            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("o");
            List<String> county = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must be an object with a name field; a missing one ends the loop
                // early.
                String item = jsonArray.getJSONObject(i).getString("name");
                county.add(item);
                andCityEntity.setCountyList(county);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return andCityEntity;

    }
    /*
    获取相应县 的台站
     */
    public static CityandCounty getAllCountySite(String response){
        CityandCounty andCityEntity = new CityandCounty();
        try {

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("o");
            List<String> sites = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Same pattern as getAllCounty, reading site instead of name.
                String item = jsonArray.getJSONObject(i).getString("site");
                sites.add(item);
                andCityEntity.setCountrySite(sites);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return andCityEntity;

    }

}
