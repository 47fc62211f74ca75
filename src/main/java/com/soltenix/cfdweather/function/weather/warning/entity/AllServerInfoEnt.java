/*
 * Serializable record of one service message, so it can travel in an Intent or Bundle; every field
 * is fixed by the constructor except state, the only value a caller can change afterwards.
 */
package com.soltenix.cfdweather.function.weather.warning.entity;

import java.io.Serializable;

/**
 * 服务信息，state 为 "2" 表示已读
 */
public class AllServerInfoEnt implements Serializable {
	private String id;
	private String title;
	private String time;
	private String detailContent;
	private String tel;
	private String state;

	public AllServerInfoEnt(String id, String title, String time,
			String detailContent, String tel, String state) {
		this.id = id;
		this.title = title;
		this.time = time;
		this.detailContent = detailContent;
		this.tel = tel;
		this.state = state;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getDetailContent() {
		return detailContent;
	}

	public String getTel() {
		return tel;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
