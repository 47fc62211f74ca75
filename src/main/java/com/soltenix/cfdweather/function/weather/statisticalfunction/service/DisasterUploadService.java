/*
 * Turns the upload-count reply into a map from upload type to count, using getE and getO from
 * BaseService to read the flag and the record array.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.service;

import com.soltenix.cfdweather.function.mainbody.view.BaseService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 灾情上报条数：按上传类别（1 图片、2 视频、3 语音、4 文字）
 */
public class DisasterUploadService extends BaseService {

	/**
	 * Parses {"e":"1","o":[{"type":"1","count":5},…]} into type → count. Only a reply whose "e" is
	 * "1" gives entries; a bad record ends parsing and keeps those read before it.
	 */
	public static Map<String, Integer> getDisasterUploadCount(String result) {
		Map<String, Integer> map = new HashMap<String, Integer>();
		try {
			if (getE(result).equals("1")) {
				JSONArray jsonArray = new JSONArray(getO(result));
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.getJSONObject(i);
					// A repeated type replaces the earlier count; Android's org.json reads a
					// numeric type as text and a numeric-string count as an int.
					map.put(o.getString("type"), o.getInt("count"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
