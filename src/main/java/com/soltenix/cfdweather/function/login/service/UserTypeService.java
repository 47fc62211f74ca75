/*
 * Turns a JSON reply into a list of user-role objects, reading the entries under "o" only when "e"
 * is "1". Otherwise the list comes back empty; on a parse failure the error is printed and the
 * roles collected so far are returned.
 */
package com.soltenix.cfdweather.function.login.service;

import com.soltenix.cfdweather.function.login.entry.YongHuLeiXingVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTypeService {

	/**
	 * 解析用户类型
	 * @param result
	 */
	public static List<YongHuLeiXingVO> jieXiYongHu(String result) {
		List<YongHuLeiXingVO> yongHus = new ArrayList<YongHuLeiXingVO>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if(jsonObject.get("e").toString().equals("1")){
				// Turning "o" into text and parsing it again accepts either a nested array or a
				// string holding array text.
				JSONArray jsonArray = new JSONArray(jsonObject.get("o").toString());
				for (int i=0;i<jsonArray.length();i++) {
					YongHuLeiXingVO yonghu = new YongHuLeiXingVO();
					JSONObject o = jsonArray.getJSONObject(i);
					yonghu.setRole_desc(o.getString("role_desc"));
					yonghu.setRole_id(o.getInt("role_id"));
					yonghu.setRole_name(o.getString("role_name"));
					yongHus.add(yonghu);
				}
			}
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		return yongHus;
	}
	
}
