package com.ixmerex.tuangou.bean;

/**
 * One local-deals category as ImageList fills it, kept as given.
 */
public class SHConItBean {
	private String cat_id;//分类ID
	private String cat_name;//分类名称

	public String getCat_id() {
		return cat_id;
	}
	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}
	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}
}
