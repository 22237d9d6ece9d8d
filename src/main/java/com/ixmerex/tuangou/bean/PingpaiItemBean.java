package com.ixmerex.tuangou.bean;

/**
 * One item of a brand as ImageList fills it. Every value is kept as a String exactly as
 * set, and a field stays null until it is set.
 */
public class PingpaiItemBean {
	private String item_id;//商品ID
	private String title;//商品名称
	private String pic_path;//图片地址
	private String sold;//已售数量
	private String price;//原价
	private String price_with_rate;//折后价
	private String discount;//折扣
	private String start_time;//开始时间
	private String start_date;//开始日期
	private String end_time;//结束时间
	private String end_date;//结束日期
	private String item_url;//商品链接

	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPic_path() {
		return pic_path;
	}
	public void setPic_path(String pic_path) {
		this.pic_path = pic_path;
	}
	public String getSold() {
		return sold;
	}
	public void setSold(String sold) {
		this.sold = sold;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice_with_rate() {
		return price_with_rate;
	}
	public void setPrice_with_rate(String price_with_rate) {
		this.price_with_rate = price_with_rate;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public void setItem_url(String item_url) {
		this.item_url = item_url;
	}
}
