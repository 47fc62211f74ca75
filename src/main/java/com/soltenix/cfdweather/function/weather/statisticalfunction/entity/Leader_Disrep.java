/*
 * Holds five integer counts that Leader_disrepService.switchdate copies from the JSON keys mh, wz,
 * tp, sp and yp, with no logic beyond getters and setters.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.entity;

public class Leader_Disrep {

	private int mh;
	private int wz;
	private int tp;
	private int sp;
	private int yp;
	
	
	public int getMh() {
		return mh;
	}
	public void setMh(int mh) {
		this.mh = mh;
	}
	public int getWz() {
		return wz;
	}
	public void setWz(int wz) {
		this.wz = wz;
	}
	public int getTp() {
		return tp;
	}
	public void setTp(int tp) {
		this.tp = tp;
	}
	public int getSp() {
		return sp;
	}
	public void setSp(int sp) {
		this.sp = sp;
	}
	public int getYp() {
		return yp;
	}
	public void setYp(int yp) {
		this.yp = yp;
	}
	
}
