/*
 * Immutable pair of a numeric city id and its display name, both fixed at construction.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.entity;

/**
 * 城市：编号和名称（服务产品统计的城市下拉框）
 */
public class CityEntry {

	private int id;
	private String name;

	public CityEntry(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
