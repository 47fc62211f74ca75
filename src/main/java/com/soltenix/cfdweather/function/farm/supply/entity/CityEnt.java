package com.soltenix.cfdweather.function.farm.supply.entity;

import java.util.List;

/**
 * 城市列表：stationInfoAction.do?findStationCityYl1 的返回，由 Gson 解析
 */
public class CityEnt {
	private String e;
	private List<String> o;

	public String getE() {
		return e;
	}

	public List<String> getO() {
		return o;
	}
}
