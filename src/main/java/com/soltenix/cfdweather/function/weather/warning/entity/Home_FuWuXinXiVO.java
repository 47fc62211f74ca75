/*
 * Mutable record of one service message with id and state as ints, unlike AllServerInfoEnt, which
 * keeps both as text, so converting between them needs a type change. tel, time, area and type
 * have setters only, so they can be filled but not read back through this class.
 */
package com.soltenix.cfdweather.function.weather.warning.entity;

/**
 * 服务信息（报警服务返回的 oldMsg）
 */
public class Home_FuWuXinXiVO {
	private int id;
	private String title;
	private String detailContent;
	private String tel;
	private String time;
	private int state;
	private String area;
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetailContent() {
		return detailContent;
	}

	public void setDetailContent(String detailContent) {
		this.detailContent = detailContent;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setType(String type) {
		this.type = type;
	}
}
