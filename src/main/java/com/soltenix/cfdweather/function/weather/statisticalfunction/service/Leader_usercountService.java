/*
 * Reads user-count responses through one shared instance. getResultEByresults extracts the status,
 * switchdate parses the daily time/count series cached for UserCountActivity, and switchCountdate
 * parses the all/day/month totals the activity shows from the first element. Both parsers take
 * bare array text, so callers apply getO first, and on a JSON error they return what was parsed so
 * far.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.service;

import com.soltenix.cfdweather.function.mainbody.view.BaseService;
import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.Leader_usercount;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Leader_usercountService extends BaseService{


	private static Leader_usercountService instance;

	public synchronized static Leader_usercountService getInstance() { // 单例模式

		if (instance == null) {
			instance = new Leader_usercountService();
		}
		return instance;
	}
	/**
	 * Returns the "e" value through toString, so a numeric 1 and the string "1" both give "1". A
	 * missing key or invalid JSON gives the empty string, which callers comparing with "1" treat
	 * as failure.
	 */
	public static String getResultEByresults(String result) {
		String resultE = "";
		try {
			JSONObject jsonObject = new JSONObject(result);
			Object e = jsonObject.get("e");
			resultE = e.toString();
		} catch (JSONException ex){
			ex.printStackTrace();
		}
		return resultE;
	}


	/**
	 * Each element needs a "time" string and an int "count". UserCountActivity cuts the first five
	 * characters off each time to make bar labels.
	 */
	public List<Leader_usercount>  switchdate(String data){

		List<Leader_usercount> usercounts=new ArrayList<Leader_usercount>();
		Leader_usercount usercount;
		JSONArray jsonArray;
		try {

			jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				usercount= new Leader_usercount();
				JSONObject o = jsonArray.getJSONObject(i);
				usercount.setDate(o.getString("time"));
				usercount.setCount(o.getInt("count"));
				usercounts.add(usercount);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return usercounts;
	}

	/**
	 * huoYue is read as a string while the three totals are ints; a missing key stops parsing at
	 * that element.
	 */
	public List<Leader_usercount>  switchCountdate(String data){

		List<Leader_usercount> usercounts=new ArrayList<Leader_usercount>();
		Leader_usercount usercount;
		JSONArray jsonArray;
		try {

			jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				usercount= new Leader_usercount();
				JSONObject o = jsonArray.getJSONObject(i);
				usercount.setAll(o.getInt("all"));
				usercount.setDay(o.getInt("day"));
				usercount.setMonth(o.getInt("month"));
				usercount.setHuoYue(o.getString("huoYue"));
				usercounts.add(usercount);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return usercounts;
	}
}
