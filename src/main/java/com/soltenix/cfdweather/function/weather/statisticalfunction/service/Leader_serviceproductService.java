/*
 * Turns a server response into Leader_serviceproduct objects through one shared instance. Parsing
 * happens only when the response's "e" value is "1", so any other status returns an empty list.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.service;

import com.soltenix.cfdweather.function.mainbody.view.BaseService;
import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.Leader_serviceproduct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Leader_serviceproductService  extends BaseService {


	private static Leader_serviceproductService instance;

	public synchronized static Leader_serviceproductService getInstance() { // 单例模式

		if (instance == null) {
			instance = new Leader_serviceproductService();
		}
		return instance;
	}
	public List<Leader_serviceproduct>  switchproduct(String result){

		List<Leader_serviceproduct> products=new ArrayList<Leader_serviceproduct>();
		Leader_serviceproduct product;
		JSONArray jsonArray;
		try {
			// The status check comes first. For a status of "1", each element supplies name,
			// count, per (read as a double) and type, and a JSON error stops the loop while
			// keeping the products already added.
			if (this.getE(result).equals("1")) {
				jsonArray = new JSONArray(this.getO(result));
				for (int i = 0; i < jsonArray.length(); i++) {
					product = new Leader_serviceproduct();
					JSONObject o = jsonArray.getJSONObject(i);
					product.setProduct(o.getString("name"));
					product.setCount(o.getInt("count"));
					product.setPer(o.getDouble("per"));
					product.setType(o.getInt("type"));
					products.add(product);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return products;
		
	}

}
