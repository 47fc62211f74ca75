/*
 * Holds three string lists of city, county and site names, each starting empty. The getters return
 * the live lists, and AlertDialog_shikuang uses the city list directly as its spinner's backing
 * data, so changing that list changes what the spinner holds.
 */
package com.soltenix.cfdweather.function.weather.sitelive.entity;

import java.util.ArrayList;
import java.util.List;

public class CompanyAndCityEntity {

	private List<String> CityList = new ArrayList<String>();
	private List<String> CountyList = new ArrayList<String>();
	private List<String> SiteNameList = new ArrayList<String>();
	public List<String> getCityList() {
		return CityList;
	}
	public void setCityList(List<String> cityList) {
		CityList = cityList;
	}
	public List<String> getCountyList() {
		return CountyList;
	}
	public void setCountyList(List<String> countyList) {
		CountyList = countyList;
	}
	public List<String> getSiteNameList() {
		return SiteNameList;
	}
	public void setSiteNameList(List<String> siteNameList) {
		SiteNameList = siteNameList;
	}
	
}
