/*
 * Thin helpers over LocationManager for checking GPS, choosing a provider, turning a fix into text
 * and stopping updates.
 */
package com.welveren.mobile.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.List;

/**
 * android中获取当前经纬度
 */
public class LocationUtils {
	
	public static final boolean isGpsEnabled(LocationManager mgr){
		// Only the GPS provider's state decides the result.
		boolean gpsEnabled = mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
		mgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		return gpsEnabled;
	}
	
	public static String getLatitudeText(Location location){
		String txt = "";
		if (location != null) {
			// Concatenating with "" gives the double's text form, so 39.9 becomes "39.9"; a null
			// location yields the empty string.
			txt = location.getLatitude() + "";
		}
		return txt;
	}
	
	public static String getLongitudeText(Location location){
		String txt = "";
		if (location != null) {
			txt = location.getLongitude() + "";
		}
		return txt;
	}
	
	/**
	 * 获取最后一次位置
	 * @param mgr
	 * @param provider
	 * @return
	 */
	public static Location getLastKnownLocation(LocationManager mgr,String provider){
		// LocationManager returns null when the provider has no fix yet, and the call needs
		// location permission at run time.
		return mgr.getLastKnownLocation(provider);
	}
	
	public static String getBestProvider(LocationManager mgr){
		// getAllProviders lists known providers whether or not they are enabled, so GPS can be
		// returned while it is switched off. "" means neither GPS nor network exists on the
		// device.
		List<String> providers = mgr.getAllProviders();
		if (providers.contains(LocationManager.GPS_PROVIDER)) {
			return LocationManager.GPS_PROVIDER;
		} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
			return LocationManager.NETWORK_PROVIDER;
		} else {
			return "";
		}
	}
	
	public static LocationManager getLocationManager(Context ctx){
		return (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
	}
	
	/**
	 * 停止监听当前位置
	 * @param mgr
	 * @param listener
	 */
	public static void stopLocationUpdates(LocationManager mgr,LocationListener listener){
		// A null manager is skipped, so this can run before a manager was obtained.
		if (mgr != null) {
			mgr.removeUpdates(listener);
		}
	}

}
