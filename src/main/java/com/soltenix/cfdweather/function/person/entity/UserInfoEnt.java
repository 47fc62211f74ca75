/*
 * User info response: an int result code e, a string s and one user record o. The record holds rid
 * as an int and every other field as a String: tname, age, sex, mark, tel, email, type, county,
 * farm product name and id, vip and img.
 */
package com.soltenix.cfdweather.function.person.entity;

/**
 * 用户信息实体类（findRegisterInfoPhotos 返回的 json：e、o、s）
 */
public class UserInfoEnt {

	private int e;
	private OBean o;
	private String s;

	public int getE() {
		return e;
	}

	public void setE(int e) {
		this.e = e;
	}

	public OBean getO() {
		return o;
	}

	public void setO(OBean o) {
		this.o = o;
	}

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	public static class OBean {
		private int rid;
		private String tname;
		private String age;
		private String sex;
		private String mark;
		private String tel;
		private String email;
		private String type;//2专业用户，3养殖用户
		private String county;
		private String farmProductName;
		private String farmProductId;
		private String vip;
		private String img;

		public int getRid() {
			return rid;
		}

		public String getTname() {
			return tname;
		}

		public String getAge() {
			return age;
		}

		public String getSex() {
			return sex;
		}

		public String getMark() {
			return mark;
		}

		public String getTel() {
			return tel;
		}

		public String getEmail() {
			return email;
		}

		public String getType() {
			return type;
		}

		/**
		 * type is the only record field with a setter, so it is the one value a caller can change
		 * after loading.
		 */
		public void setType(String type) {
			this.type = type;
		}

		public String getCounty() {
			return county;
		}

		public String getFarmProductName() {
			return farmProductName;
		}

		public String getFarmProductId() {
			return farmProductId;
		}

		public String getVip() {
			return vip;
		}

		public String getImg() {
			return img;
		}
	}
}
