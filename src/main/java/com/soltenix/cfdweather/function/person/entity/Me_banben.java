/*
 * Holds one version record: an id, an integer version number, a link address string and a time
 * string, read and written only through plain getters and setters with no checks or conversion.
 */
package com.soltenix.cfdweather.function.person.entity;

public class Me_banben {
	/*属性*/
	private String id;
	private int versions;
	private String linkadress;
	private String timeDate;

	/*get/set方法*/
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLinkadress() {
		return linkadress;
	}
	public void setLinkadress(String linkadress) {
		this.linkadress = linkadress;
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
