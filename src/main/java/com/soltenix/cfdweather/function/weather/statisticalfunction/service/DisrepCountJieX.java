/*
 * Turns the array that BaseService.getO extracts from a response into DisrepCoune objects, reading
 * count and type as strings.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.service;

import com.soltenix.cfdweather.function.mainbody.view.BaseService;
import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.DisrepCoune;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisrepCountJieX extends BaseService {

	public static List<DisrepCoune> findAllCountT(String result) {
		List<DisrepCoune> counts = new ArrayList<DisrepCoune>();
		try {
			// On a JSONException the stack trace is printed and the items parsed so far are
			// returned, so the caller gets a possibly empty list, never null.
			JSONArray jsonArray = new JSONArray(getO(result));
			for (int i = 0; i < jsonArray.length(); i++) {
				DisrepCoune count = new DisrepCoune();
				JSONObject o = jsonArray.getJSONObject(i);
				count.setCount(o.getString("count"));
				count.setType(o.getString("type"));
				counts.add(count);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return counts;

	}
}
