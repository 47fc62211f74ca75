/*
 * Turns JSON response strings into entity objects, lists and maps for the home screens. Every
 * parser reads its payload from the o member of the response, either directly or through getO, and
 * the e member can be read separately as a status flag. Each one catches JSONException, prints the
 * stack trace and returns whatever it had built before the failure. Callers therefore get an empty
 * list or map, a partly filled result, or null, rather than an exception.
 */
package com.soltenix.cfdweather.function.home.service;

import com.soltenix.cfdweather.function.farm.news.entity.News;
import com.soltenix.cfdweather.function.home.entity.HomeVO;
import com.soltenix.cfdweather.function.home.entity.KaoYanShiYiDu;
import com.soltenix.cfdweather.function.mainbody.view.BaseService;
import com.soltenix.cfdweather.function.weather.warning.entity.AllServerInfoEnt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouYe_Service extends BaseService{

	/**
	 * 	周边气象信息 
	 */
	public static List<HomeVO> jieXiHome(String result) {

		// The payload under o is a single object, so the list holds at most one HomeVO; a missing
		// key throws before the add and leaves the list empty.
		List<HomeVO> homes = new ArrayList<HomeVO>();
		try {
			// 解析json获取详情信息
			JSONObject jsonObejct = new JSONObject(result);
			// 详情信息
			JSONObject jsonObejctO=jsonObejct.getJSONObject("o");

				HomeVO home=new HomeVO();
				home.setDay(jsonObejctO.getString("day"));
				home.setTemp(jsonObejctO.getString("temp"));
				home.setTime(jsonObejctO.getString("time"));
				home.setWeather(jsonObejctO.getString("weather"));
				home.setWindSpeed(jsonObejctO.getString("windSpeed"));
				home.setWeatherUrl(jsonObejctO.getString("weatherUrl"));
				home.setMaxWd(jsonObejctO.getString("maxWd"));
				home.setMinWd(jsonObejctO.getString("minWd"));
				home.setTimes(jsonObejctO.getString("times"));
				homes.add(home);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return homes;
	}
	
	
	/**
	 * 	气象新闻信息 
	 */
	public static List<News> getQixiangXinwenList_byresult(String result) {

		// One News is built per element of the o array; if the third element lacks a key, only the
		// first two items are returned.
		List<News> list = new ArrayList<News>();
		News item_entity;
		try {
			// 解析json获取详情信息
			JSONObject jsonObejct = new JSONObject(result);
			// 详情信息
			JSONArray jsonArray = jsonObejct.getJSONArray("o");

			for (int i = 0; i < jsonArray.length(); i++) {
				item_entity = new News();
				JSONObject item = (JSONObject) jsonArray.get(i);
				item_entity.setnewsId(item.getString("newsId"));
				item_entity.setTitle(item.getString("newsTitle"));
				item_entity.setNewsContent(item.getString("newsContent"));
				item_entity.setNewsWriteTime(item.getString("newsWriteTime"));
				item_entity.setNewsAutor(item.getString("newsAutor"));
				list.add(item_entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 *  预警服务信息 
	 */
	public static AllServerInfoEnt findTopWarningMessage(String result) {
		AllServerInfoEnt entity = null;
		try {
			// The text returned by getO must itself be a JSON array of message objects.
			JSONArray jsonArray = new JSONArray(getO(result));
			// Each pass replaces entity, so the last element is returned: with three messages the
			// one at index 2 wins, and an empty array returns null.
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObejct = jsonArray.getJSONObject(i);
				String id = jsonObejct.getString("id");
				String title = jsonObejct.getString("title");
				String time = jsonObejct.getString("time");
				String detailContent = jsonObejct.getString("detailContent");
				String tel = jsonObejct.getString("tel");
				String state = jsonObejct.getString("state");
				entity = new AllServerInfoEnt(id, title, time, detailContent, tel, state);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}

	
	
	
	/**
	 *  获取返回值e标识 
	 *
	 */
	public static String getResultEByresult(String result) {
		String resultE = "";
		try {
			JSONObject jsonObejct =new JSONObject(result);
			 // Any JSON value under e is turned into text, so a number 1 becomes "1"; a missing
			 // key or unparsable input yields the empty string.
			 resultE = jsonObejct.get("e").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultE;
	}
	
	/**
	 *  获取实时的湿度、风向、雨量、风速、温度及时间 
	 */
	public static Map<String, String> getShiduWenduFengxiangKongqizhiliang(
			String result) {
		// All elements write the same nine keys, so the map ends up with the last element's
		// values; a key missing partway leaves earlier keys from the current element and later
		// ones from the previous element.
		Map<String, String> dataList =new HashMap<String, String>(); 
		try {
			JSONArray array = new JSONArray(getO(result));
				for (int i = 0; i < array.length(); i++) {
					dataList.put("sd", array.getJSONObject(i).getString("sd"));
					dataList.put("fx", array.getJSONObject(i).getString("fx"));
					dataList.put("yl", array.getJSONObject(i).getString("yl"));
					dataList.put("fs", array.getJSONObject(i).getString("fs"));
					dataList.put("wd", array.getJSONObject(i).getString("wd"));
					dataList.put("yl3", array.getJSONObject(i).getString("yl3"));
					dataList.put("yl6", array.getJSONObject(i).getString("yl6"));
					dataList.put("yl12", array.getJSONObject(i).getString("yl12"));
					dataList.put("time", array.getJSONObject(i).getString("time"));
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}
	
	/**
	 * 	烤烟适宜度信息 
	 */
	public static List<KaoYanShiYiDu> jieXiShiYiDu(String result) {
		// As in jieXiHome, o is a single object here, and a missing key leaves the list empty.
		List<KaoYanShiYiDu> kaoYanShiYiDus = new ArrayList<KaoYanShiYiDu>();
		try {
			// 解析json获取详情信息
			JSONObject jsonObejct = new JSONObject(result);
			// 详情信息
			JSONObject jsonObejctO=jsonObejct.getJSONObject("o");
				KaoYanShiYiDu kaoYanShiYiDu = new KaoYanShiYiDu();
				kaoYanShiYiDu.setShiyidu(jsonObejctO.getString("shiyidu"));
				kaoYanShiYiDu.setMiaoshu(jsonObejctO.getString("miaoshu"));
				kaoYanShiYiDus.add(kaoYanShiYiDu);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return kaoYanShiYiDus;
	}
	
}
