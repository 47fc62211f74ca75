/*
 * Holds one parsed all-stations reply: the status value e, two lists of SKEntity and SKTQEntity
 * records, and a string-to-string map named LatAndLonMap. Collections start empty rather than
 * null, and each setter swaps in the caller's own object, so later changes by the caller show
 * through the getters.
 */
package com.soltenix.cfdweather.function.weather.sitelive.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类是一个全部站点的实体类
 */
public class AllZhanDianEntity {
	private String e;//判断是否返回的信息是正确的
	private List<SKEntity> skEntities = new ArrayList<SKEntity>();
	private List<SKTQEntity> sktqEntities = new ArrayList<SKTQEntity>();
	private Map<String,String> LatAndLonMap = new HashMap<String, String>();

	public Map<String, String> getLatAndLonMap() {
		return LatAndLonMap;
	}

	public void setLatAndLonMap(Map<String, String> latAndLonMap) {
		LatAndLonMap = latAndLonMap;
	}

	public String getE() {
		return e;
	}
	public void setE(String e) {
		this.e = e;
	}
	public List<SKEntity> getSkEntities() {
		return skEntities;
	}
	public void setSkEntities(List<SKEntity> skEntities) {
		this.skEntities = skEntities;
	}

	public List<SKTQEntity> getSktqEntities() {
		return sktqEntities;
	}

	public void setSktqEntities(List<SKTQEntity> sktqEntities) {
		this.sktqEntities = sktqEntities;
	}
}
