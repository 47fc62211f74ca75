/*
 * Mutable record for one disaster-report list entry, with every field held as text.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.entity;

/**
 * 灾情列表的一条：编号、地区（name）、时间和图片地址
 */
public class DisrepVO {

	private String id;
	private String name;
	private String time;
	/**
	 * Passed unchanged to GlideUtils by the upload grid adapter to load the cell image.
	 */
	private String imageurl;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
}
