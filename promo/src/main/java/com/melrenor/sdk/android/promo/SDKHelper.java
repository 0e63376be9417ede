package com.melrenor.sdk.android.promo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

/**
 * Helper class for FuelSDK with static utility methods.
 */
class SDKHelper {

	/**
	 * Compile-time constant; while it is false, debugLog never writes anything to logcat.
	 */
	static final boolean DEBUG = false;
	//Cache the main activity of App
	private static String MAIN_ACTIVITY = null;

	/**
	 * Print debug messages
	 * @param tag
	 * @param message
	 */
	public static void debugLog(final String tag, final String message) {
		if (DEBUG) {
			Log.d(tag, message);
		}
	}

	/**
	 * Checks whether host application has access to the given permission
	 * @param context
	 * @param permission
	 */
	public static boolean checkPermission(Context context, String permission) {
		if (context == null) {
			throw new RuntimeException("Given context can not be null");
		}
		// This also grants when the calling process of an IPC holds the permission, not only this
		// app.
		int result = context.checkCallingOrSelfPermission(permission);
		if (result == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * To identify whether the device is tablet or not, requires Activity context
	 * @param activityContext
	 */
	public static boolean isTabletDevice(Context activityContext) {
		// Only the xlarge size bucket can count as a tablet; large screens return false.
		boolean isXLargeScreen = (activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 
				Configuration.SCREENLAYOUT_SIZE_XLARGE;
		if (isXLargeScreen) {
			// Reaching here with a Context that is not an Activity throws ClassCastException.
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) activityContext).getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			// Densities outside this list, such as low, return false even on xlarge screens.
			if ((DisplayMetrics.DENSITY_MEDIUM == metrics.densityDpi)
					|| (DisplayMetrics.DENSITY_HIGH == metrics.densityDpi)
					|| (DisplayMetrics.DENSITY_MEDIUM == metrics.densityDpi)
					|| (DisplayMetrics.DENSITY_TV == metrics.densityDpi)
					|| (DisplayMetrics.DENSITY_XHIGH == metrics.densityDpi)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Fetch the launching activity of Application
	 * @param context
	 */
	public static String getLaunchActivity(Context context) {
		// The first result is cached for the process, so later calls ignore the given context.
		if (MAIN_ACTIVITY != null) {
			return new String(MAIN_ACTIVITY);
		}
		//Fetch application's context
		final Context applicationContext = context.getApplicationContext();
		final String packageName = applicationContext.getPackageName();
		final PackageManager packageManager = applicationContext.getPackageManager();
		final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);

        final List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        Iterator<ResolveInfo> iterator = resolveInfoList.iterator();
        // When several launcher activities match, only the first one is used.
        if (iterator.hasNext()) {
        	ResolveInfo resolve = iterator.next();
        	final String launchActivity = resolve.activityInfo.name;
        	SDKHelper.debugLog(SDKHelper.class.getName(), "resolve : " + launchActivity);
        	MAIN_ACTIVITY = launchActivity;
        	return new String(MAIN_ACTIVITY);
        }
        // Null is not cached, so the package query runs again on every call.
        return null;
	}
}
