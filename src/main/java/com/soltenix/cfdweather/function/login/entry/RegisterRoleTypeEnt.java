/*
 * User type list response; each entry in o is a YongHuLeiXingVO with no added fields.
 */
package com.soltenix.cfdweather.function.login.entry;

import java.util.List;

/**
 * 用户类型列表返回结果
 */
public class RegisterRoleTypeEnt {
	private String e;
	private List<OBean> o;

	public List<OBean> getO() {
		return o;
	}

	public static class OBean extends YongHuLeiXingVO {
	}
}
