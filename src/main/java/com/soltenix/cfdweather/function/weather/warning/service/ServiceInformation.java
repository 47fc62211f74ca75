/*
 * Parses the service-information reply into AllServerInfoEnt objects, taking the record array from
 * BaseService.getO.
 */
package com.soltenix.cfdweather.function.weather.warning.service;

import com.soltenix.cfdweather.function.mainbody.view.BaseService;
import com.soltenix.cfdweather.function.weather.warning.entity.AllServerInfoEnt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务信息解析类
 */
public class ServiceInformation extends BaseService {

	/**
	 * 解析服务信息列表 {"e":"1","o":[{"id","title","time","detailContent","tel","state"}]}
	 * 
	 * @param result
	 * @return 不会返回null，解析失败时返回已解析的部分
	 */
	public static List<AllServerInfoEnt> getList(String result) {
		List<AllServerInfoEnt> list = new ArrayList<AllServerInfoEnt>();
		try {
			// Text that is not a JSON array throws here and an empty list comes back.
			JSONArray jsonArray = new JSONArray(getO(result));
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObejct = jsonArray.getJSONObject(i);
				// Every key is required: a missing one throws and ends the loop with earlier
				// records kept. Android's org.json returns a numeric value such as state 2 as the
				// text "2".
				String id = jsonObejct.getString("id");
				String title = jsonObejct.getString("title");
				String time = jsonObejct.getString("time");
				String detailContent = jsonObejct.getString("detailContent");
				String tel = jsonObejct.getString("tel");
				String state = jsonObejct.getString("state");
				list.add(new AllServerInfoEnt(id, title, time, detailContent, tel, state));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
