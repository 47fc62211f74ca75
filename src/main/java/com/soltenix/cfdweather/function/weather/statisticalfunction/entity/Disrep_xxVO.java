/*
 * Mutable record for the details of one disaster report; every value, coordinates included, is
 * kept as text and set through plain setters with no checks.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.entity;

/**
 * 灾情详细信息：处理状态、经度(log)、内容、时间、来源、纬度、文件名、地区和文件地址
 */
public class Disrep_xxVO {

	private String state;
	/**
	 * Pairs with lat below as the report's position; neither is parsed here, so a caller must
	 * convert both to numbers.
	 */
	private String log;
	private String content;
	private String time;
	private String source;
	private String lat;
	private String name;
	private String area;
	/**
	 * Kept as text; nothing here parses or validates it as a link.
	 */
	private String url;

	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getLog() {
		return log;
	}
	public void setLog(String log) {
		this.log = log;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
