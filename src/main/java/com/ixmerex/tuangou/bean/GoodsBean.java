package com.ixmerex.tuangou.bean;

/**
 * One goods entry or goods-menu entry as ImageList fills it. Every value is kept as a
 * String exactly as set, and a field stays null until it is set.
 */
public class GoodsBean {
	private String itemId;//商品ID
	private String subName;//商品名称
	private String detailUrl;//链接地址
	private String picWideUrl;//图片地址
	private String soldCount;//商品销售数量
	private String itemStatus;//显示状态信息
	private String lastHour;//剩余小时
	private String lastMin;//剩余分钟
	private String originalPrice;//原价
	private String activityPrice;//促销价
	private String discount;//折扣
	private String cate_name;//分类名称
	private String cate_url;//分类链接
	private String cate_id;//分类ID
	private String url;//分类数据地址

	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getSubName() {
		return subName;
	}
	public void setSubName(String subName) {
		this.subName = subName;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	public String getPicWideUrl() {
		return picWideUrl;
	}
	public void setPicWideUrl(String picWideUrl) {
		this.picWideUrl = picWideUrl;
	}
	public String getSoldCount() {
		return soldCount;
	}
	public void setSoldCount(String soldCount) {
		this.soldCount = soldCount;
	}
	public void setItemStatus(String itemStatus) {
		this.itemStatus = itemStatus;
	}
	public void setLastHour(String lastHour) {
		this.lastHour = lastHour;
	}
	public void setLastMin(String lastMin) {
		this.lastMin = lastMin;
	}
	public String getOriginalPrice() {
		return originalPrice;
	}
	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}
	public String getActivityPrice() {
		return activityPrice;
	}
	public void setActivityPrice(String activityPrice) {
		this.activityPrice = activityPrice;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}
	public void setCate_url(String cate_url) {
		this.cate_url = cate_url;
	}
	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
