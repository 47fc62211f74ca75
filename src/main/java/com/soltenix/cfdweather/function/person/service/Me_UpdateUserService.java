/*
 * Reads the top-level "e" field of a JSON response as text, returning an empty string when the
 * body is not valid JSON or has no "e".
 */
package com.soltenix.cfdweather.function.person.service;

import com.soltenix.cfdweather.function.mainbody.view.BaseService;

import org.json.JSONException;
import org.json.JSONObject;

public class Me_UpdateUserService extends BaseService{
	/**
	 * 获取是否成功的内容
	 * @param result
	 * @return
	 */
	public static String getE(String result){
		String resultE="";
		try {
			JSONObject jsonobject=new JSONObject(result);
			resultE=jsonobject.get("e").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultE;
	}

}
