/*
 * A user type: an int role_id plus role_name and role_desc strings, each with a getter and a
 * setter; RegisterRoleTypeEnt.OBean extends it unchanged.
 */
package com.soltenix.cfdweather.function.login.entry;

/**
 * 用户类型
 */
public class YongHuLeiXingVO {
	private int role_id;
	private String role_name;
	private String role_desc;

	public int getRole_id() {
		return role_id;
	}

	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public String getRole_desc() {
		return role_desc;
	}

	public void setRole_desc(String role_desc) {
		this.role_desc = role_desc;
	}
}
