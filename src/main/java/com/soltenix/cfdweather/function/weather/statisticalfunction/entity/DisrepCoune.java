/*
 * Mutable holder for one disaster-report tally: a type label and its count, both stored as text,
 * so callers parse count themselves.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.entity;

/**
 * 灾情上报统计的一条：地区（或类别）和条数，都按文字保存
 */
public class DisrepCoune {

	private String count;
	private String type;

	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
