/*
 * Write-only holder for one live observation whose values are doubles: temperature, humidity, wind
 * speed and direction, and rainfall.
 */
package com.soltenix.cfdweather.function.weather.warning.entity;

/**
 * 实况信息
 */
public class qixiang_Util {
	/**
	 * A long, unlike the text times elsewhere; its unit is whatever the filler uses.
	 */
	private long time;
	private double wendu;
	private double shidu;
	private double fs;
	private double fx;
	private double yuliang;

	public void setTime(long time) {
		this.time = time;
	}

	public void setWendu(double wendu) {
		this.wendu = wendu;
	}

	public void setShidu(double shidu) {
		this.shidu = shidu;
	}

	public void setFs(double fs) {
		this.fs = fs;
	}

	public void setFx(double fx) {
		this.fx = fx;
	}

	public void setYuliang(double yuliang) {
		this.yuliang = yuliang;
	}
}
