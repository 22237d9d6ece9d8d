package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client, which is not served, and for the device that
 * locates the phone: start() hands each registered listener one fix whose city is the system
 * property location.city, and no fix when it is unset.
 */
public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	/**
	 * Calls the listeners at once; Baidu's start() starts a service that reports later.
	 */
	public void start() {
		String city = System.getProperty("location.city");
		if (city == null) {
			return;
		}
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(new BDLocation(city));
		}
	}
}
