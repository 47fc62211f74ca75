/*
 * Parses server JSON into user objects or a status code, reading profile data from the nested "o"
 * object and the status from the top-level "e". Each parser catches JSONException and returns what
 * it had built, so callers get a partly filled object or an empty string instead of an exception.
 */
package com.soltenix.cfdweather.function.person.service;

import com.soltenix.cfdweather.function.person.entity.UserImageinfo;
import com.soltenix.cfdweather.function.person.entity.Userinfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Userinfo_Service {
	/**
	 * 通过请求服务器返回的json解析得到用户信息
	 * @param result
	 * @return
	 */
	public static UserImageinfo getUserinfoByResult(String result){
		UserImageinfo userinf = new UserImageinfo();
		JSONObject jsonobject;
		JSONObject jsonObjectO;
		// Fields are set only after all four reads succeed, so a missing rid, tname, img or type
		// leaves the returned UserImageinfo entirely unset.
		try { 
			jsonobject = new JSONObject(result);
			jsonObjectO = jsonobject.getJSONObject("o");
			String id=jsonObjectO.get("rid").toString();
			String tname=jsonObjectO.get("tname").toString();
			String img=jsonObjectO.get("img").toString();
			String type=jsonObjectO.get("type").toString();
			userinf.setRid(id);
			userinf.setImg(img);
			userinf.setTname(tname);
			userinf.setType(type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userinf;
	}
	
	/**
	 * 获取e	
	 */
	public static String getE(String result){
		String E="";
		JSONObject jsonobject;
		try {
			jsonobject = new JSONObject(result);
			// get throws when "e" is absent, leaving E as ""; a numeric 1 becomes "1", the value
			// ChangeUserTypeFragment tests for.
			E=jsonobject.get("e").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return E;
	}

	/**
	 * 获取用户信息，并存放到userinfo中
	 */
	public static Userinfo getUserinfo(String result){
		Userinfo me = new Userinfo();
		try {
			JSONObject jsonobject=new JSONObject(result);
			JSONObject jsonobjectO=jsonobject.getJSONObject("o");
			me.setTname(jsonobjectO.getString("tname"));
			me.setAge(jsonobjectO.getString("age"));
			me.setSex(jsonobjectO.getString("sex"));
			me.setMark(jsonobjectO.getString("mark"));
			me.setTel(jsonobjectO.getString("tel"));
			me.setEmail(jsonobjectO.getString("email"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return me;
	}
	
}
