/*
 * Plain holder for one automatic alarm record, with its id, message text, time and read flag all
 * kept as strings and set without any checks.
 */
package com.soltenix.cfdweather.function.person.entity;

/**
 * 自动报警信息实体类，type：1 未读，0 已读
 */
public class YuJingEntity {
	private String id;
	private String info;
	/**
	 * Kept as a String, so the read flag is the text "1" or "0", not a number or a boolean.
	 */
	private String type;
	private String time;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
