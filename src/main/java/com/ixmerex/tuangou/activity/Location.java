package com.ixmerex.tuangou.activity;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * The application: it owns the location client that HomeActivity starts and keeps the city that
 * it reports.
 */
public class Location extends Application {
	public LocationClient mLocationClient;
	private String city = "";

	@Override
	public void onCreate() {
		super.onCreate();
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				city = location.getCity();
			}
		});
	}

	/** The located city, "" until one arrives. */
	public String getCity() {
		return city;
	}
}
