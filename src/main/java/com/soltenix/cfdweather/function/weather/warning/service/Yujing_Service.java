/*
 * Turns server response strings into warning and service-information lists. Each static parser
 * builds a JSON tree with org.json, copies named fields into entity objects and returns what it
 * has. A JSONException is printed and ends parsing, so callers get an empty string, a partly
 * filled list or null rather than an exception. Some inputs pass through the inherited getO and
 * getE before or after parsing. One lazily created instance is kept for the single instance
 * method.
 */
package com.soltenix.cfdweather.function.weather.warning.service;

import com.soltenix.cfdweather.function.mainbody.view.BaseService;
import com.soltenix.cfdweather.function.weather.warning.entity.Home_FuWuXinXiVO;
import com.soltenix.cfdweather.function.weather.warning.entity.WarningMessage;
import com.soltenix.cfdweather.function.weather.warning.entity.newMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yujing_Service extends BaseService{

	private static Yujing_Service  instance;
	
	/**
	 * synchronized so that two threads calling at once cannot both see null and each build an
	 * instance.
	 */
	public synchronized static Yujing_Service getInstance(){
		
		if(instance==null){
			instance=new Yujing_Service();
		}
		
		return instance;
		
	}
	//预警消息响应数据
		public static String getnewMsgE(String result) {

			String resultE = "";
			
			try {
				// The whole response goes through getO first and must then be a JSON object
				// holding a "newMsg" string; a missing key or a non-object throws, and the method
				// returns the empty string.
				JSONObject json = new JSONObject(getO(result));
				
				resultE = getE(json.getString("newMsg"));
					
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return resultE;
		}
		
	//预警消息响应数据
	public static String getoldMsgE(String result){
				
				String resultE="";
				try {
					JSONObject json = new JSONObject(getO(result));
					
					// Same path as getnewMsgE, differing only in the "oldMsg" key.
					resultE = getE(json.getString("oldMsg"));
						
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				return resultE;
			}
	

	// 解析最新的服务信息
			public static List<Home_FuWuXinXiVO> jieXiFuWu(String result) {

				List<Home_FuWuXinXiVO> fuwus = new ArrayList<Home_FuWuXinXiVO>();
				try {

					JSONObject json = new JSONObject(result);
					// Here the outer response is parsed directly, and only the "oldMsg" string
					// goes through getO, whose result must be a JSON array.
					String oldMsg = json.getString("oldMsg");

					JSONArray jsonArray = new JSONArray(getO(oldMsg));

					// If element i lacks a key or holds a non-numeric id or state, parsing stops
					// and the list keeps elements 0 to i-1.
					for (int i = 0; i < jsonArray.length(); i++) {
						Home_FuWuXinXiVO fuwu = new Home_FuWuXinXiVO();
						JSONObject o = jsonArray.getJSONObject(i);

						fuwu.setDetailContent(o.getString("detailContent"));
						fuwu.setId(o.getInt("id"));
						fuwu.setTel(o.getString("tel"));
						fuwu.setTime(o.getString("time"));
						fuwu.setTitle(o.getString("title"));
						fuwu.setState(o.getInt("state"));
						fuwus.add(fuwu);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return fuwus;

			}
			
			// 解析更多服务信息
						public static List<Home_FuWuXinXiVO> jieXiFuWuOld(String result) {

							List<Home_FuWuXinXiVO> fuwus = new ArrayList<Home_FuWuXinXiVO>();
							try {

								// Unlike jieXiFuWu, result must already be the array itself, and
								// each element also needs area and type.
								JSONArray jsonArray = new JSONArray(result);

								for (int i = 0; i < jsonArray.length(); i++) {
									Home_FuWuXinXiVO fuwu = new Home_FuWuXinXiVO();
									JSONObject o = jsonArray.getJSONObject(i);
									
									fuwu.setArea(o.getString("area"));
									fuwu.setDetailContent(o.getString("detailContent"));
									fuwu.setId(o.getInt("id"));
									
									fuwu.setTel(o.getString("tel"));
									fuwu.setTime(o.getString("time"));
									fuwu.setTitle(o.getString("title"));
									fuwu.setType(o.getString("type"));
									fuwu.setState(o.getInt("state"));
									fuwus.add(fuwu);

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							return fuwus;

						}
						
	//解析获取预警消息
	public static  List<newMsg> jieXiNewMsg(String result) {
		List<newMsg> fuwus = new ArrayList<newMsg>();
		try {
			JSONObject json=new JSONObject(result);
			JSONObject	newMsgJson=json.getJSONObject("newMsg");
			// Here newMsg must be an object, not a string as in getnewMsgE, with its rows under
			// "o"; all four fields are read as strings.
			JSONArray	jsonArray=newMsgJson.getJSONArray("o");
			for (int i = 0; i < jsonArray.length(); i++) {
				
				newMsg fuwu =new   newMsg();
				JSONObject o = jsonArray.getJSONObject(i);

				fuwu.setId(o.getString("id"));
				fuwu.setInfo(o.getString("info"));
				fuwu.setRid(o.getString("rid"));
				fuwu.setType(o.getString("type"));
				fuwus.add(fuwu);

			}	
		
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return fuwus;
	}
	//解析获取高级预警消息
		public static  List<newMsg> jieXiNewMsgGaoji(String result) {
			List<newMsg> fuwus = new ArrayList<newMsg>();
			try {
				JSONObject json=new JSONObject(result);
				JSONObject	newMsgJson=json.getJSONObject("newMsg");
				JSONArray	jsonArray=newMsgJson.getJSONArray("o");
				for (int i = 0; i < jsonArray.length(); i++) {
					
					newMsg fuwu =new   newMsg();
					JSONObject o = jsonArray.getJSONObject(i);

					fuwu.setId(o.getString("id"));
					fuwu.setInfo(o.getString("info"));
					// Only id and info are read, so rid and type stay unset on these entries.
					fuwus.add(fuwu);

				}	
			
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return fuwus;
		}


	/**
	 * 解析服务器的公告信息
	 *
	 */
	public  WarningMessage findTopWarningMessage(String result) {
		WarningMessage news=null;
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				// A new object is made for each element, so the one returned is the last; an empty
				// array returns null.
				news=new    WarningMessage();
				JSONObject o = jsonArray.getJSONObject(i);
				news.setTitle(o.getString("title"));
				news.setDetailContent(o.getString("detailContent"));
			}
			

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return news;
	}

}
