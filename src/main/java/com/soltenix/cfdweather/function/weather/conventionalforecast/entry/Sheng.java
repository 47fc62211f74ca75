/*
 * Holds a list of stations in o, each OBean giving a name, a station number and a type. The e
 * field has no accessor, and neither class has setters.
 */
package com.soltenix.cfdweather.function.weather.conventionalforecast.entry;

import java.util.List;

/**
 * 站点列表（区县或其下的乡镇站点）
 */
public class Sheng {
	private String e;
	private List<OBean> o;

	public List<OBean> getO() {
		return o;
	}

	public static class OBean {
		private String name;//名称
		private String site;//站号
		private String type;

		public String getName() {
			return name;
		}

		public String getSite() {
			return site;
		}

		public String getType() {
			return type;
		}
	}
}
