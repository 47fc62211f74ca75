/*
 * Turns a JSON reply into a list of named groups: when e is "1", each key of object o becomes one
 * BreedingRiskFather holding a BreedingRiskChildEntry per element of that key's array. A null
 * input, any other e, or a JSONException returns the groups finished so far, which is an empty
 * list unless the failure came after some keys were done.
 */
package com.soltenix.cfdweather.function.weather.breedingriskwarning;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BreedingImgJson {
    public static List<BreedingRiskFather> getInfo(String js_result) {
        List<BreedingRiskFather> breedingRiskFathers=new ArrayList<>();
        if (js_result!=null){
            try {
                JSONObject js_jsonObject=new JSONObject(js_result);
                // getString also turns a numeric e into text, so 1 and "1" both pass; a missing e
                // throws and the empty list is returned.
                String js_e=js_jsonObject.getString("e");
                if ("1".equals(js_e)){
                    JSONObject js_o=js_jsonObject.getJSONObject("o");
                    Iterator<String > iterator=js_o.keys();
                    while (iterator.hasNext()){
                        List<BreedingRiskChildEntry> list=new ArrayList<>();
                        String js_key=iterator.next();
                        JSONArray js_jsonArray=js_o.getJSONArray(js_key);
                        for (int i=0;i<js_jsonArray.length();i++){
                            JSONObject js_json=js_jsonArray.getJSONObject(i);
                            // A missing dataTime or picUrl throws, dropping this key's partial
                            // group and every key after it.
                            String js_dataTime=js_json.getString("dataTime");
                            String js_picUrl=js_json.getString("picUrl");
                            list.add(new BreedingRiskChildEntry(js_dataTime,js_picUrl));
                        }
                        breedingRiskFathers.add(new BreedingRiskFather(js_key,list));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return breedingRiskFathers;
    }
}
