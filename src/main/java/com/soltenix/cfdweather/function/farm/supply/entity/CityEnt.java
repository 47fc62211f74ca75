/*
 * City list response: a string result code e and a list o of cities, each with a name and a site
 * string; only getters exist.
 */
package com.soltenix.cfdweather.function.farm.supply.entity;

import java.util.List;

/**
 * 城市列表返回结果
 */
public class CityEnt {
	private String e;
	private List<OBean> o;

	public String getE() {
		return e;
	}

	public List<OBean> getO() {
		return o;
	}

	public static class OBean {
		private String name;
		private String site;

		public String getName() {
			return name;
		}

		public String getSite() {
			return site;
		}
	}
}
