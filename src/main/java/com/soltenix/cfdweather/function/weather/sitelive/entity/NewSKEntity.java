/*
 * Holds one station's latest observation: its identity, two sets of coordinate strings, elevation,
 * sort order, type, a map of values keyed by string and an image name. The constructor fixes all
 * of them.
 */
package com.soltenix.cfdweather.function.weather.sitelive.entity;

import java.util.HashMap;

/**
 * 站点的最新实况（Zhandian_Service.getNewSKByResult 手工解析）
 */
public class NewSKEntity {
	private String site;
	private String name;
	private String longituge;
	private String latituge;
	private String elevation;
	private String lon;
	private String lat;
	private String sort;
	private String type;
	private HashMap<String, String> map;
	private String img;

	public NewSKEntity(String site, String name, String longituge,
			String latituge, String elevation, String lon, String lat,
			String sort, String type, HashMap<String, String> map, String img) {
		this.site = site;
		this.name = name;
		this.longituge = longituge;
		this.latituge = latituge;
		this.elevation = elevation;
		this.lon = lon;
		this.lat = lat;
		this.sort = sort;
		this.type = type;
		this.map = map;
		this.img = img;
	}

	/**
	 * 排序号，用于按 sort 从小到大排列
	 */
	public Integer getSortInt() {
		// Parses sort as a decimal int, so 10 comes after 9, unlike string order. A null or
		// non-numeric sort throws NumberFormatException.
		return Integer.valueOf(sort);
	}

	public String getSite() {
		return site;
	}

	public String getName() {
		return name;
	}
}
