/*
 * Holds one brand-group entry as strings, filled by ImageList.GetPingpaiDate from the response
 * keys of the same names. Each setter is called only when its key is present, so a field stays
 * null when its key is absent. Values are kept as the raw text returned by optString, with no
 * parsing or validation.
 */
package com.ixmerex.tuangou.bean;

public class PingPaiBean {

	private String code;
	private String juBanner;
	private String juBrand_id;
	/**
	 * Stored as text, so callers parse it themselves before doing arithmetic.
	 */
	private String juDiscount;
	private String juLogo;
	private String juSlogo;
	private String name;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getJuBanner() {
		return juBanner;
	}
	public void setJuBanner(String juBanner) {
		this.juBanner = juBanner;
	}
	public String getJuBrand_id() {
		return juBrand_id;
	}
	public void setJuBrand_id(String juBrand_id) {
		this.juBrand_id = juBrand_id;
	}
	public String getJuDiscount() {
		return juDiscount;
	}
	public void setJuDiscount(String juDiscount) {
		this.juDiscount = juDiscount;
	}
	public String getJuLogo() {
		return juLogo;
	}
	public void setJuLogo(String juLogo) {
		this.juLogo = juLogo;
	}
	public String getJuSlogo() {
		return juSlogo;
	}
	public void setJuSlogo(String juSlogo) {
		this.juSlogo = juSlogo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
