package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix, which is not served: it carries the located city.
 */
public class BDLocation {
	private final String city;

	public BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
