/*
 * Turns a JSON response into a list of YuJingEntity items, one per element of its "o" array,
 * copying id, info, type and time as strings.
 */
package com.soltenix.cfdweather.function.person.service;

import com.soltenix.cfdweather.function.mainbody.view.BaseService;
import com.soltenix.cfdweather.function.person.entity.YuJingEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User_Yujing_Service extends BaseService{

	/**
	 * 获取预警信息
	 */
	public static List<YuJingEntity> getYuJingList_byresult(String result){
		List<YuJingEntity> list = new ArrayList<YuJingEntity>();
		JSONObject jsonobject;
		// Any JSONException, such as a missing "o" or a missing key in one element, stops the
		// loop; items built before it stay in the returned list, and the list is never null.
		try {
			jsonobject = new JSONObject(result);
			JSONArray jsonArray=jsonobject.getJSONArray("o");
			for(int i=0;i<jsonArray.length();i++){
				YuJingEntity item_entity = new YuJingEntity();
				JSONObject item = (JSONObject) jsonArray.get(i);
				item_entity.setId(item.getString("id"));
	            item_entity.setInfo(item.getString("info")); 
	            item_entity.setType(item.getString("type")); 
	            item_entity.setTime(item.getString("time")); 
	            list.add(item_entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

}
