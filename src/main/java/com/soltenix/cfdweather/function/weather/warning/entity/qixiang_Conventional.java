/*
 * Write-only holder for one day's regular forecast; every value, temperatures and wind included,
 * is set as text and none has a getter.
 */
package com.soltenix.cfdweather.function.weather.warning.entity;

/**
 * 常规天气信息
 */
public class qixiang_Conventional {
	private String tm;
	private String tqxx12;
	/**
	 * Kept as text, so nothing here compares or checks the max and min temperatures.
	 */
	private String wdMax;
	private String fs;
	private String img;
	private String wdMin;
	private String dateD;
	private String day;
	private String fx;
	private String week;

	public void setTm(String tm) {
		this.tm = tm;
	}

	public void setTqxx12(String tqxx12) {
		this.tqxx12 = tqxx12;
	}

	public void setWdMax(String wdMax) {
		this.wdMax = wdMax;
	}

	public void setFs(String fs) {
		this.fs = fs;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setWdMin(String wdMin) {
		this.wdMin = wdMin;
	}

	public void setDateD(String dateD) {
		this.dateD = dateD;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setFx(String fx) {
		this.fx = fx;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
