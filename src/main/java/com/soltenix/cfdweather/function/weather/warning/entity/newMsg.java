/*
 * Holder for one new warning message: id and info can be read back, while rid and type only have
 * setters.
 */
package com.soltenix.cfdweather.function.weather.warning.entity;

/**
 * 新的预警消息（报警服务返回的 newMsg）
 */
public class newMsg {
	private String id;
	private String info;
	private String rid;
	private String type;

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

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setType(String type) {
		this.type = type;
	}
}
