/*
 * Carries a user's profile as strings: contact numbers, region from country down to burg, login
 * fields, coordinates, images, type and status. Each getter appends an empty string to its field,
 * so callers never receive null; an unset field comes back as the four-character text "null".
 * Setters store values as given, with no validation or trimming.
 */
package com.soltenix.cfdweather.function.person.entity;

/**
 * Userinfo_Service.getUserinfo sets only tname, age, sex, mark, tel and email on a fresh instance,
 * so every other getter on that object returns "null", and when parsing fails all of them do.
 */
public class Userinfo {

    /**
	 * 完整信息
	 */
	private String rid;
	private String sex;
	private String age;
	private String tel2;
	private String tel3;
	private String tel;
	private String country;
	private String province;
	private String city;
	private String county;
	private String burg;
	private String name;
	private String aor;
	private String pwd;
	private String email;
	private String img;
	private String tname;
	private String type;//2专业用户，3养殖用户
	private String lat;
	private String lon;
	private String profession;
	private String pModel;
	private String jcqk;
	private String mark;
	private String state;
	private String rtime;
	private String whcd;
	private String bimg;

	/**
	 * Concatenation with "" turns a null bimg into "null" instead of null; the same rule holds for
	 * every getter here, so an emptiness check must compare against both "" and "null".
	 */
	public String getBimg() {
		return bimg+"";
	}

	public void setBimg(String bimg) {
		this.bimg = bimg;
	}

	public String getSex() {
		return sex+"";
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAge() {
		return age+"";
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getWhcd() {
		return whcd+"";
	}
	public void setWhcd(String whcd) {
		this.whcd = whcd;
	}
	public String getTel2() {
		return tel2+"";
	}
	public void setTel2(String tel2) {
		this.tel2 = tel2;
	}
	public String getTname() {
		return tname+"";
	}
	public void setTname(String tname) {
		this.tname = tname;
	}
	public String getAor() {
		return aor+"";
	}
	public void setAor(String aor) {
		this.aor = aor;
	}
	/**
	 * An unset lat or lon yields "null", so any numeric parse of these getters fails unless the
	 * setter ran first.
	 */
	public String getLat() {
		return lat+"";
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLon() {
		return lon+"";
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public String getImg() {
		return img+"";
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getProfession() {
		return profession+"";
	}
	public void setProfession(String profession) {
		this.profession = profession;
	}
	public String getEmail() {
		return email+"";
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getpModel() {
		return pModel+"";
	}
	public void setpModel(String pModel) {
		this.pModel = pModel;
	}
	public String getProvince() {
		return province+"";
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCounty() {
		return county+"";
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public String getTel3() {
		return tel3+"";
	}
	public void setTel3(String tel3) {
		this.tel3 = tel3;
	}
	public String getCity() {
		return city+"";
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getJcqk() {
		return jcqk+"";
	}
	public void setJcqk(String jcqk) {
		this.jcqk = jcqk;
	}
	public String getRtime() {
		return rtime+"";
	}
	public void setRtime(String rtime) {
		this.rtime = rtime;
	}
	public String getBurg() {
		return burg+"";
	}
	public void setBurg(String burg) {
		this.burg = burg;
	}
	public String getPwd() {
		return pwd+"";
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public String getTel() {
		return tel+"";
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getRid() {
		return rid+"";
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getName() {
		return name+"";
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getState() {
		return state+"";
	}
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * Returns the raw code, for example "2" or "3"; a never-set type gives "null", which matches
	 * neither.
	 */
	public String getType() {
		return type+"";
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCountry() {
		return country+"";
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getMark() {
		return mark+"";
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	

	
	

}
