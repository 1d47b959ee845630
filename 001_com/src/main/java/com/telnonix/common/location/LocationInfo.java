package com.telnonix.common.location;

import android.location.Location;
import android.location.LocationManager;

/**
 * 经纬度坐标。
 * 单位分别是度。
 */
public class LocationInfo {

	/** Google方式 */
	public static final int METHOD_GOOGLE = 0;
	/** 百度方式 */
	public static final int METHOD_BAIDU = 1;
	
	//纬度
	public  double lat;
	
	//经度
	public  double lon; 
	//大地高
    public double altitude = Integer.MAX_VALUE;
	/** 类型:请参见{@link #METHOD_GOOGLE}、{@link #METHOD_BAIDU} */
	public int  method = METHOD_GOOGLE;
	//定位的精度，状态依赖TYPE_GPS、TYPE_NETWORK等
	public float  accuracy; 
	//定位类型
	public int locType;
	public String addr;
	
	public String getAddr() {
		return addr;
	}
	
	public double getAltitude() {
		return altitude;
	}

	/** 0 */
	public static final int TYPE_GPS = 0;
	/** 1 */
	public static final int TYPE_NETWORK = 1;
	/** 2 */
	public static final int TYPE_PASSIVE = 2;
	/**
	 * Only GPS fixes carry altitude; all others keep Integer.MAX_VALUE, which marks no altitude.
	 * For any provider not matched below, locType stays 0, the same as TYPE_GPS.
	 */
	public LocationInfo(Location l){
		super();
		lat = l.getLatitude();
		lon = l.getLongitude();
		accuracy = l.getAccuracy();
		String provider = l.getProvider();
		if(LocationManager.GPS_PROVIDER.equals(provider)){
			altitude = l.getAltitude();
			locType = TYPE_GPS;
		}
		
		if(LocationManager.NETWORK_PROVIDER.equals(provider))
		{
			locType = TYPE_NETWORK;
		}
		
		if(LocationManager.PASSIVE_PROVIDER.equals(provider)){
			locType = TYPE_PASSIVE;
		}
	}
	
	

	public double getLatitude() {
		return lat;
	}


	public double getLongitude() {
		return lon;
	}


	public float getAccuracy() {
		return accuracy;
	}

	
	public boolean isValid(){
		
		// These locType values are invalid whatever the coordinates are.
		if(locType >= 162 && locType <= 167)
			return false;
		double lo = Math.abs(lon);
		double la = Math.abs(lat);
		// Absolute values under 1E-20 count as missing, so a fix exactly on the equator or the
		// prime meridian is rejected as well. Values above 180 or 90 are out of range.
		if(lo < 1E-20 || lo  > 180 || la  < 1E-20 || la  > 90){
			return false;
		}
		return true;
	}
	
	@Override
	public String toString() {
		return method+" lat:"+lat+" lon:"+lon+" accuracy:"+accuracy;
	}
	
}
