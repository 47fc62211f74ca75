/*
 * Holds three separate string lists behind getters and setters; nothing ties their sizes or orders
 * together.
 */
package com.soltenix.cfdweather.function.weather.conventionalforecast.entry;

import java.util.ArrayList;
import java.util.List;

/**
 *  CityList = 市级名称集
 *  CountyList  = 县级的名称集
 *  countrySite = 县级站点集
 */
public class CityandCounty {
	private List<String> CityList = new ArrayList<String>();
	private List<String> CountyList = new ArrayList<String>();
	private List<String> countrySite = new ArrayList<String>();
	public List<String> getCityList() {
		return CityList;
	}
	/**
	 * Setters store the given list itself, not a copy, so later changes by the caller show through
	 * the getter, and passing null makes the getter return null.
	 */
	public void setCityList(List<String> cityList) {
		CityList = cityList;
	}
	public List<String> getCountyList() {
		return CountyList;
	}
	public void setCountyList(List<String> countyList) {
		CountyList = countyList;
	}
	public List<String> getCountrySite() {
		return countrySite;
	}
	public void setCountrySite(List<String> countrySite) {
		this.countrySite = countrySite;
	}

}
