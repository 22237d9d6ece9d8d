/*
 * An Application subclass that caches device and app details in static fields. setContext fills
 * the telephony manager, package info and display metrics from a Context, and the other static
 * methods read those fields, so it must run first. Network and tablet checks query the stored
 * context each time they are called, while the screen size getters are instance methods that read
 * the cached static metrics.
 */
package com.ixmerex.tuangou.tools;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;

public class JuSystem extends Application {
	
	private static DisplayMetrics mDisplayMetrics;
	private static PackageManager mPackageManager;
	private static Context context;
	private static PackageInfo mPackageInfo;
	private static TelephonyManager mphoneManager;
	//获取窗口大小

	public int getScreen_width() {
		return mDisplayMetrics.widthPixels;
	}
	
	public int getScreen_height() {
		return mDisplayMetrics.heightPixels;
	}
	public void setMphoneManager(TelephonyManager manager){
		mphoneManager = manager;
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * If the package lookup fails, the error is printed and mPackageInfo keeps its previous value,
	 * which is null on the first call.
	 */
	public static void setContext(Context context) {
		JuSystem.context = context;
		mphoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		mPackageManager = context.getPackageManager();
		try {
			mPackageInfo = mPackageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mDisplayMetrics = context.getResources().getDisplayMetrics();
	}
	/**
	 * Returns false when there is no active network, otherwise whether that network is available.
	 */
	public static boolean isNetworkConnected() {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (null != netInfo) {
			result = netInfo.isAvailable();
		}
		return result;
	}

	/**
	 * 是否平板设备(true为平板，false为手机)
	 * 注意：3.0(API 11)以下的版本一定为手机
	 */
	public static boolean isTabletDevice() {
		boolean result = false;
		// Below API 11 the method skips the check and returns false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Configuration cfg = context.getResources().getConfiguration();
			try {
				// Configuration.isLayoutSizeAtLeast is reached through reflection; any failure is
				// printed and leaves the result false.
				Method mIsLayoutSizeAtLeast = cfg.getClass().getMethod("isLayoutSizeAtLeast", int.class);
				Boolean res = (Boolean) mIsLayoutSizeAtLeast.invoke(cfg, Configuration.SCREENLAYOUT_SIZE_XLARGE);
				result = res;
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * Reads the ID from the telephony manager cached by setContext or setMphoneManager.
	 */
	public static String getImei() {
		return mphoneManager.getDeviceId();
	}

	// 获得App的版本名称
	public static String getAppVersionName() {
		return mPackageInfo.versionName;
	}



}
