/*
 * Farm product list response: a string result code e, a string s and a list o of products, each an
 * int id and a name; only getters exist.
 */
package com.soltenix.cfdweather.function.person.entity;

import java.util.List;

/**
 * 养殖产品列表实体类（getAllFarmProduct1 返回的 json：e、o、s）
 */
public class TypeEnt {

	private String e;
	private String s;
	private List<OBean> o;

	public String getE() {
		return e;
	}

	public String getS() {
		return s;
	}

	public List<OBean> getO() {
		return o;
	}

	public static class OBean {
		private int id;
		private String name;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
