package com.soltenix.cfdweather.function.weather.statisticalfunction.service;

import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.CityEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the "o" array of a JSON response into CityEntry objects built from each element's id and
 * name. A JSON error is printed and ends parsing, and the entries read before the failure are
 * still returned, so malformed input yields a partial or empty list, never null.
 */
public class CityService {

	public  static List<CityEntry> getCity(String result) {
		
		List<CityEntry> cities=new ArrayList<CityEntry>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("o");
			if (jsonArray.length() > 0){
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject city = jsonArray.getJSONObject(i);
					String name = city.getString("name");
					int id=city.getInt("id");
					cities.add(new CityEntry(id, name));
				}
			}
		
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return cities;
	}
}
