/*
 * Write-only holder for a notice's title and body: both have setters but no getters.
 */
package com.soltenix.cfdweather.function.weather.warning.entity;

/**
 * 服务器的公告信息
 */
public class WarningMessage {
	private String title;
	private String detailContent;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDetailContent(String detailContent) {
		this.detailContent = detailContent;
	}
}
