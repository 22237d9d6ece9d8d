/*
 * Caches the application context, telephony and package services, package info and display metrics
 * in static fields. Other static helpers can then read device and app data without being handed a
 * Context. initialize must run before any other method, because each one reads a field that
 * initialize sets.
 */
package com.jaltaren.util;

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

public class JuSystem extends Application {
    private static Context context;
    private static TelephonyManager telephonyManager;
    private static PackageManager packageManager;
    private static PackageInfo packageInfo;
    private static DisplayMetrics displayMetrics;

    public static void initialize(Context context) {
        JuSystem.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        packageManager = context.getPackageManager();
        try {
            // If the lookup throws, the trace is printed and packageInfo keeps its previous value,
            // which is null on the first call, so getVersionName would then throw
            // NullPointerException.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Metrics are captured once, so getScreenWidth and getScreenHeight report the values from
        // initialization time.
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    private static void setTelephonyManager(TelephonyManager telephonyManager) {
        JuSystem.telephonyManager = telephonyManager;
    }

    public static boolean isNetworkAvailable() {
        // A ConnectivityManager is fetched on each call. With no active network the info is null
        // and the result is false; a network that exists but is not available also gives false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    private static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    private static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    private static Context getAppContext() {
        return context;
    }

    // Checks the x-large screen layout size via reflection (API 11+)
    private static boolean isXLargeScreen() {
        // Below API 11 the method returns false without touching the configuration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        try {
            // Reflection avoids a direct call to the API 11 method; any failure yields false.
            return (Boolean) configuration.getClass().getMethod("isLayoutSizeAtLeast", int.class)
                    .invoke(configuration, Configuration.SCREENLAYOUT_SIZE_XLARGE);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String getPhoneDeviceId() {
        return telephonyManager.getDeviceId();
    }

    private static String getVersionName() {
        return packageInfo.versionName;
    }
}
