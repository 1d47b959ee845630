package com.calbelix.netvista.gdcmcc.common;

/**
 * A position fix: latitude, longitude and the time it was taken (ms).
 */
public class MyLocation {
	public double lat;
	public double lng;
	public long time;

	public MyLocation(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
		this.time = System.currentTimeMillis();
	}
}
