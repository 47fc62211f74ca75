/*
 * Gson target for the station statistics reply: a text flag e plus records that each wrap one re
 * object with an int state e and a free-form payload o; field names must equal the JSON keys.
 */
package com.soltenix.cfdweather.function.weather.sitelive.entity;

import java.util.List;

/**
 * 站点实况统计：getStationInfoAndSKWeatherErrorByTime 的返回，由 Gson 解析
 * {"e":"1","o":[{"re":{"e":2,"o":...}}]}，re.e 为 2 的是缺失的数据
 */
public class NewTongjiEntity {

	private String e;
	private List<OBean> o;

	public String getE() {
		return e;
	}

	public List<OBean> getO() {
		return o;
	}

	public void setO(List<OBean> o) {
		this.o = o;
	}

	public static class OBean {
		private ReBean re;

		public ReBean getRe() {
			return re;
		}

		public void setRe(ReBean re) {
			this.re = re;
		}

		public static class ReBean {
			private int e;
			/**
			 * Typed Object, so Gson stores whatever JSON sits here as maps, lists, numbers or
			 * strings.
			 */
			private Object o;

			public int getE() {
				return e;
			}

			public void setE(int e) {
				this.e = e;
			}

			public Object getO() {
				return o;
			}

			public void setO(Object o) {
				this.o = o;
			}
		}
	}
}
