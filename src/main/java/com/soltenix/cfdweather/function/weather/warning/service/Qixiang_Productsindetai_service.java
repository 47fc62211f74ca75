/*
 * Static helpers that parse server JSON text into entity objects: arrays of product, precaution,
 * forecast and observation records, plus the "e" and "o" fields of a reply envelope. Every parser
 * catches JSONException and prints it instead of throwing. The list parsers return whatever they
 * built before the failure, and the envelope readers return "".
 */
package com.soltenix.cfdweather.function.weather.warning.service;

import com.soltenix.cfdweather.function.weather.serviceproduct.entity.qixiang_Products;
import com.soltenix.cfdweather.function.weather.warning.entity.qixiang_Conventional;
import com.soltenix.cfdweather.function.weather.warning.entity.qixiang_Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 气象产品详情解析类
 */
public class Qixiang_Productsindetai_service {

	/**
	 * 解析应用详情产品列表
	 * 
	 * @param doc
	 * @return
	 */
	public static List<qixiang_Products> findAllBlogs(String doc) {
		// Parsing stops at the first element with a missing key. For example, if element 3 lacks
		// "pro_ImgName", the list returned holds only elements 0 to 2.
		List<qixiang_Products> list = new ArrayList<>();
		try {
			JSONArray jsonArray = new JSONArray(doc);
			for (int i = 0; i < jsonArray.length(); i++) {
				qixiang_Products products = new qixiang_Products();
				// 取JSONArray中的每个元素
				JSONObject o = jsonArray.getJSONObject(i);
				// 把JSON中每个元素中的值取出来
				products.setPt_id(o.getString("pt_id"));
				products.setPro_addr(o.getString("pro_addr"));
				products.setPro_name(o.getString("pro_name"));
				products.setPro_id(o.getString("pro_id"));
				products.setPro_getTime(o.getString("pro_getTime"));
				products.setPro_ImgName(o.getString("pro_ImgName"));
				list.add(products);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 查询返回数据是否为1
	 * 
	 * @param doc
	 * @return
	 */
	public static String getE(String doc) {
		String resultE = "";
		try {
			JSONObject jsonObject = new JSONObject(doc);
			// Adding "" turns any JSON type into text, so the number 1 and the string "1" both
			// give "1". A missing "e" or text that is not an object gives "".
			resultE = jsonObject.get("e") + "";

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultE;

	}

	/**
	 * 获取o对应的字符串
	 * 
	 * @param doc
	 * @return
	 */
	public static String getO(String doc) {
		String resultO = "";
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(doc);
			// When "o" holds an array or object, this gives its JSON text, which can then be
			// passed to the array parsers.
			resultO = jsonObject.get("o") + "";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultO;

	}

	/**
	 * 解析应用预防措施
	 * 
	 * @param doc
	 * @return
	 */
	public static List<qixiang_Products> yufang(String doc) {
		List<qixiang_Products> list = new ArrayList<>();
		try {
			JSONArray jsonArray = new JSONArray(doc);
			for (int i = 0; i < jsonArray.length(); i++) {
				qixiang_Products products = new qixiang_Products();
				// 取JSONArray中的每个元素
				JSONObject o = jsonArray.getJSONObject(i);
				// 把JSON中每个元素中的值取出来
				products.setPt_id(o.getString("preid"));
				products.setPro_name(o.getString("preTitle"));
				list.add(products);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据应用详情预防措施ID解析预防措施详情
	 * 
	 * @param doc
	 * @return
	 */
	public static qixiang_Products findByNewsId(String doc) {
		// Returns null for an empty array or unparseable text. Otherwise it returns the object for
		// the last element, which may be only partly filled if a key is missing.
		qixiang_Products news = null;
		try {
			JSONArray jsonArray = new JSONArray(doc);
			for (int i = 0; i < jsonArray.length(); i++) {
				news = new qixiang_Products();
				// 取JSONArray中的每个元素
				JSONObject o = jsonArray.getJSONObject(i);
				// 把JSON中每个元素中的值取出来
				
				news.setPro_addr(o.getString("preTitle"));//预防措施标题
				news.setPro_name(o.getString("preContent"));//预防措施内容
				news.setPro_getTime(o.getString("preWriteTime"));//预防措施时间
				news.setPro_ImgName(o.getString("preAutor"));//预防措施作者
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return news;
	}

	/**
	 * 解析天气查询常规天气信息
	 * 
	 * @param doc
	 * @return
	 */
	public static List<qixiang_Conventional> changgui(String doc) {
		List<qixiang_Conventional> list = new ArrayList<>();
		try {
			JSONArray jsonArray = new JSONArray(doc);
			for (int i = 0; i < jsonArray.length(); i++) {
				qixiang_Conventional products = new qixiang_Conventional();
				// 取JSONArray中的每个元素
				JSONObject o = jsonArray.getJSONObject(i);
				// 把JSON中每个元素中的值取出来
				products.setTm(o.getString("tm"));//日期
				products.setTqxx12(o.getString("tqxx12"));//白天天气情况
				products.setWdMax(o.getString("wdMax"));//温度最大值
				// The wind speed and direction come from the "fs12" and "fx12" keys.
				products.setFs(o.getString("fs12"));//风力
				products.setImg(o.getString("img"));//天气情况图标
				products.setWdMin(o.getString("wdMin"));
				products.setDateD(o.getString("dateD"));
				products.setDay(o.getString("day"));
				products.setFx(o.getString("fx12"));//风向
				products.setWeek(o.getString("week"));
				list.add(products);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 解析天气查询实况信息
	 * 
	 * @param doc
	 * @return
	 */
	public static List<qixiang_Util> shikuang(String doc) {
		List<qixiang_Util> list = new ArrayList<>();
		try {
			JSONArray jsonArray = new JSONArray(doc);
			for (int i = 0; i < jsonArray.length(); i++) {
				qixiang_Util products = new qixiang_Util();
				// 取JSONArray中的每个元素
				JSONObject o = jsonArray.getJSONObject(i);
				// 把JSON中每个元素中的值取出来
				products.setTime(o.getLong("time"));//日期
				products.setWendu(o.getDouble("wendu"));
				products.setShidu(o.getDouble("shidu"));
				products.setFs(o.getDouble("fs"));
				products.setFx(o.getDouble("fx"));
				products.setYuliang(o.getDouble("yuliang"));
				list.add(products);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
