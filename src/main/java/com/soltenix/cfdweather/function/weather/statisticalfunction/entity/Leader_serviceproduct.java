/*
 * Mutable row of the service-product statistics: product name, count, share, type and an icon
 * value, with no link enforced between count and per.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.entity;

/**
 * 服务产品统计的一条：产品类别名称、条数、占比、类别编号，以及列表中的颜色图标
 */
public class Leader_serviceproduct {

	private String id;
	private String product;
	private int count;
	/**
	 * A double supplied by the caller; this class never derives it from count.
	 */
	private double per;
	private int type;
	private int img;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public double getPer() {
		return per;
	}
	public void setPer(double per) {
		this.per = per;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getImg() {
		return img;
	}
	public void setImg(int img) {
		this.img = img;
	}
}
