/*
 * Gson target for the weather-warning list: rows of title, time, image, a lifted flag and the
 * warning, lifting and defence texts. The Chinese field names are the JSON keys themselves, so
 * renaming them leaves the values null.
 */
package com.soltenix.cfdweather.function.weather.warning.entity;

import java.util.List;

/**
 * 气象预警列表：yuJingAction.do?getYuJingInfo 的返回，由 Gson 解析
 * {"rows":[{"title","time","img","解除","预警内容","解除内容","防御指南"}]}
 */
public class qixiang_Warning {

	private List<RowsBean> rows;

	public List<RowsBean> getRows() {
		return rows;
	}

	public void setRows(List<RowsBean> rows) {
		this.rows = rows;
	}

	public static class RowsBean {
		private String title;
		private String time;
		private String img;
		/**
		 * An int flag; a missing key leaves 0.
		 */
		private int 解除;
		private String 预警内容;
		private String 解除内容;
		private String 防御指南;

		public String getTitle() {
			return title;
		}

		public String getTime() {
			return time;
		}

		public String getImg() {
			return img;
		}

		public int get解除() {
			return 解除;
		}

		public String get预警内容() {
			return 预警内容;
		}

		public String get解除内容() {
			return 解除内容;
		}

		public String get防御指南() {
			return 防御指南;
		}
	}
}
