/*
 * Extends the person Userinfo entity with setters under other field names, each forwarding to the
 * parent's setter: username goes to name, phone to tel, head to img and role to type.
 */
package com.soltenix.cfdweather.function.farm.plantationcommunication.entry;

/**
 * 用户信息，同person.entity.Userinfo，字段名不同的setter转给它
 */
public class Userinfo extends com.soltenix.cfdweather.function.person.entity.Userinfo {

	public void setUsername(String username) {
		setName(username);
	}

	public void setPhone(String phone) {
		setTel(phone);
	}

	public void setHead(String head) {
		setImg(head);
	}

	public void setRole(String role) {
		setType(role);
	}
}
