/*
 * Holds one station's latest live reading, with every value kept as text and set one field at a
 * time; nothing is parsed or checked, so a field never set stays null.
 */
package com.soltenix.cfdweather.function.weather.sitelive.entity;

/**
 * 单个站点的实况（最新一条）
 */
public class SKEntity {
	private String e;
	private String name;
	private String site;
	private String error;
	private String sd;
	private String yl;
	private String fs;
	private String time;
	private String wd;

	public void setE(String e) {
		this.e = e;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setSd(String sd) {
		this.sd = sd;
	}

	public void setYl(String yl) {
		this.yl = yl;
	}

	public void setFs(String fs) {
		this.fs = fs;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setWd(String wd) {
		this.wd = wd;
	}
}
