/*
 * Warning-map response by time: an int result code e and a list o of warning entries, reusing
 * BreedingRiskEntry's nested WarningBean type.
 */
package com.soltenix.cfdweather.function.home.entity;

import com.soltenix.cfdweather.function.weather.breedingriskwarning.BreedingRiskEntry;

import java.util.List;

/**
 * 养殖品种风险等级预警图(按时间)
 */
public class BreedingImgByTime {

	private int e;
	private List<BreedingRiskEntry.OBean.WarningBean> o;

	public int getE() {
		return e;
	}

	public void setE(int e) {
		this.e = e;
	}

	public List<BreedingRiskEntry.OBean.WarningBean> getO() {
		return o;
	}

	public void setO(List<BreedingRiskEntry.OBean.WarningBean> o) {
		this.o = o;
	}
}
