/*
 * Static helpers that parse a JSON response string and return its "e" or "o" field as text. They
 * fall back to an empty string when the text is not JSON or the key is absent.
 */
package com.soltenix.cfdweather.function.mainbody.view;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseService {
	public static String getE(String result) {
		String resultE = "";
		try {
			JSONObject jsonobject = new JSONObject(result);
			// toString turns a numeric 1 into "1", so callers can compare strings.
			resultE = jsonobject.get("e").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultE;
	}
	
	public static String getO(String result) {
		String resultO = "";
		try {
			JSONObject jsonobject = new JSONObject(result);
			resultO = jsonobject.get("o").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultO;
	}
}
