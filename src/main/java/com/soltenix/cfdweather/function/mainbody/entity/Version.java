/*
 * Holds one application version record: an id, a link address, an integer version number and a
 * time string, all set and read through plain accessors.
 */
package com.soltenix.cfdweather.function.mainbody.entity;

//APP版本信息
public class Version {
	private int id;
	private String linkaddress;
	private int versions;
	/**
	 * Kept as raw text; no date parsing happens here.
	 */
	private String timeDate;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLinkaddress() {
		return linkaddress;
	}
	public void setLinkaddress(String linkaddress) {
		this.linkaddress = linkaddress;
	}
	public int getVersions() {
		return versions;
	}
	public void setVersions(int versions) {
		this.versions = versions;
	}
	public String getTimeDate() {
		return timeDate;
	}
	public void setTimeDate(String timeDate) {
		this.timeDate = timeDate;
	}
}
