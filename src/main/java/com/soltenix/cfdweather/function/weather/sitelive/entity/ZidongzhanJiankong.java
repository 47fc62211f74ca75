/*
 * Gson target for the automatic-station monitoring reply: an int flag e and an o object holding
 * two lists, station details and live readings. Gson fills fields by matching their names to JSON
 * keys, so renaming any field leaves it null. The two lists share only the site field, which is
 * what can pair a station with its reading.
 */
package com.soltenix.cfdweather.function.weather.sitelive.entity;

import java.util.List;

/**
 * 自动站监控：SKWeatherWeekController.do?SKWeatherAll 的返回，由 Gson 解析
 * {"e":1,"o":{"station":[...],"sk":[...]}}
 */
public class ZidongzhanJiankong {

	/**
	 * An int, so a missing e key leaves 0 rather than null.
	 */
	private int e;
	private OBeanX o;

	public int getE() {
		return e;
	}

	public void setE(int e) {
		this.e = e;
	}

	public OBeanX getO() {
		return o;
	}

	public void setO(OBeanX o) {
		this.o = o;
	}

	public static class OBeanX {
		private List<StationBean> station;
		private List<SkBean> sk;

		public List<StationBean> getStation() {
			return station;
		}

		public void setStation(List<StationBean> station) {
			this.station = station;
		}

		public List<SkBean> getSk() {
			return sk;
		}

		public void setSk(List<SkBean> sk) {
			this.sk = sk;
		}

		/**
		 * 站点信息
		 */
		public static class StationBean {
			private String site;
			private String name;
			private String lat;
			private String lon;
			/**
			 * Both lon/lat and longituge/latituge are read, each from its own key; keep the
			 * spellings as they are or Gson stops filling them.
			 */
			private String longituge;
			private String latituge;
			private String elevation;
			private String img;

			public String getSite() {
				return site;
			}

			public void setSite(String site) {
				this.site = site;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getLat() {
				return lat;
			}

			public void setLat(String lat) {
				this.lat = lat;
			}

			public String getLon() {
				return lon;
			}

			public void setLon(String lon) {
				this.lon = lon;
			}

			public String getLongituge() {
				return longituge;
			}

			public String getLatituge() {
				return latituge;
			}

			public String getElevation() {
				return elevation;
			}

			public String getImg() {
				return img;
			}
		}

		/**
		 * 站点实况，error 为 null 表示数据正常
		 */
		public static class SkBean {
			private String e;
			private String name;
			private String site;
			/**
			 * Object, so any JSON type is accepted here; a JSON null and an absent key both leave
			 * it null.
			 */
			private Object error;

			public String getE() {
				return e;
			}

			public String getName() {
				return name;
			}

			public String getSite() {
				return site;
			}

			public Object getError() {
				return error;
			}

			public void setError(Object error) {
				this.error = error;
			}
		}
	}
}
