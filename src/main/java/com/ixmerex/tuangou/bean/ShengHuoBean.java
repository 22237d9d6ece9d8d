/*
 * A plain data holder for one deal item: an ID, a name, a detail link, an image link, a sales
 * count, a status text, the remaining time split into hours and minutes, and an original and a
 * promotional price. Every value is kept as a String, so the class does no parsing, formatting or
 * checks, and any field is null until its setter runs.
 */
package com.ixmerex.tuangou.bean;

public class ShengHuoBean {
	private String itemId;//商品ID
	private String subName;//商品名称
	private String detailUrl;//链接地址
	private String picWideUrl;//图片地址
	private String soldCount;//商品销售数量
	private String itemStatus;//显示状态信息
    /**
     * The remaining time is stored as two separate strings, so callers must combine hours and
     * minutes themselves.
     */
    private String lastHour;//剩余小时
    private String lastMin;//剩余分钟
    /**
     * Prices are text, so comparing them or doing arithmetic on them means the caller has to parse
     * them first.
     */
    private String originalPrice;  //原价
    private String activityPrice;  //促销价
    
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
	public String getDetailUrl() {
		return detailUrl;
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
	public String getItemStatus() {
		return itemStatus;
	}
	public void setItemStatus(String itemStatus) {
		this.itemStatus = itemStatus;
	}
	public String getLastHour() {
		return lastHour;
	}
	public void setLastHour(String lastHour) {
		this.lastHour = lastHour;
	}
	public String getLastMin() {
		return lastMin;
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
  
}
