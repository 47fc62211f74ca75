/*
 * Newest warning-map response: an int result code e and a single WarningBean o, the same entry
 * type that BreedingImgByTime holds a list of.
 */
package com.soltenix.cfdweather.function.home.entity;

import com.soltenix.cfdweather.function.weather.breedingriskwarning.BreedingRiskEntry;

/**
 * 养殖品种最新等级预警图
 */
public class BreedingNewestImg {

	private int e;
	private BreedingRiskEntry.OBean.WarningBean o;

	public int getE() {
		return e;
	}

	public void setE(int e) {
		this.e = e;
	}

	public BreedingRiskEntry.OBean.WarningBean getO() {
		return o;
	}

	public void setO(BreedingRiskEntry.OBean.WarningBean o) {
		this.o = o;
	}
}
