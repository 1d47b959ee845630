package com.telnonix.common.location;

import android.content.Context;
import android.database.ContentObserver;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.telnonix.monitorservice.AbsMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that runs a periodic location round on its own looper thread. Each result goes once to
 * the registered listeners, which are then forgotten.
 */
public class CellLocationMonitor extends AbsMonitor {
	public static final int LOCATION = 1;
	public static final int TIMEOUT = 2;
	public static final int RE_LOCATION = 3;

	public static final int TAG_UN_LOCATION = -1;
	
	/**
	 * 有效的最小时间间隔
	 */
	public final static long TIME_SPACE_LOCATION = 60000;

	private static final String TAG = "CellLocationMonitor";
	
	/*gps 坐标系转到baidu map 坐标系*/
	public static double pi = Math.PI;//3.1415926535897932384626
	
	private int tag = TAG_UN_LOCATION;
	public boolean isLocing = false;// 是否定位中
	private long lastTimestamp = 0;
	private boolean curLocated = false;// 是否已经定位
	private LocationInfo LastGpsLocation;

	private Context mContext;
	private ArrayList<ILocationListener> listenersList;
	private static  CellLocationMonitor instance = null;
	/**
	 * Private so that getInstance hands out the only instance.
	 */
	private CellLocationMonitor() {
		locationRunnable = new LocationRunnable();
		listenersList = new ArrayList<ILocationListener>();
	}
	
	private LocationManager locationManager;
	boolean haveGpsListener = false;

	/** 定位类型 */
	private int locationType = 0;

	/** 上次定位是否超时 */
	private boolean lastLocationIsTimeOut = false;

	/** 本次定位是否成功 */
	private boolean isGetGpsLocation = false;

	boolean gpsStatusSys = false;// gps 是否打开

	private LocationRunnable locationRunnable;

	LocationHandler locationHandler;

	/**
	 * Synchronized so that two threads making the first call at once still share one instance.
	 */
	public static synchronized CellLocationMonitor getInstance() {
		if (instance == null) {
			instance = new CellLocationMonitor();
		}
		return instance;
	}

	/**
	 * Must be called before localStart or startGpsLocation, because both use mContext and
	 * locationManager.
	 */
	public void setContext(Context context) {
		mContext = context;
		locationManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public void startLocation() {
		isLocing = true;
		startGpsLocation();
	}

	/**
	 * 启动位置定位。
	 */
	public void startGpsLocation() {
		
		// When the GPS switch is on, this blocks the caller for about 12 seconds (10 s, 1 s, 1 s
		// of sleep), so callers should be off the UI thread.
		Log.v("", "start gps location-->");
		List<String> gpsProviders = locationManager.getAllProviders();
		if (null != gpsProviders && !gpsProviders.isEmpty()) {
			
			// Gps
			gpsStatusSys = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			Log.v(TAG,"the system gps switch is:" + gpsStatusSys);
			isGetGpsLocation = false;
			
			// With the GPS switch on, GPS is tried first. Network is used only when the altitude
			// samples show no change or one of them is missing.
			if (gpsStatusSys) {
				if(gpsLocationListener == null){
					gpsLocationListener = new GPSLocationListener();
				}
				
				boolean isGpsProvider = gpsProviders
						.contains(LocationManager.GPS_PROVIDER);
				Log.i(TAG, "device can use gps location.->" + isGpsProvider);

				// If the GPS switch is on but there is no GPS provider, this returns without
				// trying network.
				if (isGpsProvider) {
					try {
						// Zero minimum time and distance ask for every fix. The first fix that
						// arrives ends the round through onLocationChanged.
						locationManager.requestLocationUpdates(
								LocationManager.GPS_PROVIDER,
								0, 0, gpsLocationListener);
					} catch (Exception e) {
						Log.i(TAG, "device not support gps location.");
						return;
					}
					haveGpsListener = true;
					
					/** 判断是否处于室外 */
					try {
						Thread.sleep(10 * 1000);// 等待10秒 ,获取Locationw
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Location location1 = locationManager
							.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					if (location1 != null) {
							Log.i(TAG,"----altitude1:" + location1.getAltitude());
							
							try {
								Thread.sleep(1 * 1000);// 等待1秒 ,获取Locationw
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Location location2 = locationManager
									.getLastKnownLocation(LocationManager.GPS_PROVIDER);
							if (location2 != null) {
								Log.i(TAG,"----altitude2:"+ location2.getAltitude());
								
								try {
									Thread.sleep(1 * 1000);// 等待1秒 ,获取Locationw
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								Location location3 = locationManager
										.getLastKnownLocation(LocationManager.GPS_PROVIDER);
								if (location3 != null) {
									Log.i(TAG,"----altitude3:" + location3.getAltitude());
									
									// The three last-known fixes are taken a second apart. Any
									// altitude change is read as outdoors with a live GPS signal.
									// Equal altitudes, or any null sample, fall through to
									// network.
									if (location1.getAltitude() != location2
											.getAltitude()
											|| location1.getAltitude() != location3
													.getAltitude()) {// true
										// 高度有变化，说明在室外
										Log.i(TAG,"----高度有变化，" +
												" 在室外");
										isGetGpsLocation = true;
										
										curLocated = true;

										Log.i(TAG,"----provider:" + location3.getProvider() +
												", lat:" + location3.getLatitude() + "+ lon:" + location3.getLongitude());
										LastGpsLocation = new LocationInfo(
												location3);
										
										endLocation(LastGpsLocation);
										
										return;
									} else {// false 高度没有变化，说明在室内
										Log.i(TAG,"----高度没有变化，" +
												" 在室内");
										
									}
								} else {// 返回为空
									Log.i(TAG,"----altitude3 is null");
									
								}
							} else {// 返回为空
								Log.i(TAG,"----altitude2 is null");
								
							}
					} else {
						Log.i(TAG,"----altitude1 is null");
					}
					
					// GPS updates are dropped before the network request, so only one request
					// holds the listener.
					LocationListener gpsListener = gpsLocationListener;
					if (gpsListener != null) {
						locationManager.removeUpdates(gpsListener);
					}
					haveGpsListener = false;

					gpsLocationListener = null;// 释放GPSListener

				} else {
					return;
				}
			}
			
			// Needed because the GPS branch above nulls the listener, and when GPS is off none may
			// exist yet.
			if(gpsLocationListener == null){
				gpsLocationListener = new GPSLocationListener();
			}

			boolean isNetworkProvider = gpsProviders
					.contains(LocationManager.NETWORK_PROVIDER);
			Log.i(TAG, "device can use network location.->" + isNetworkProvider);

			if (isNetworkProvider) {
				try {
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER,
							0, 0, gpsLocationListener);
				} catch (Exception e) {
					Log.i(TAG, "device not support network location.");
					return;
				}

				haveGpsListener = true;
			}

		} else {
			Log.i(TAG, "device noe support location");
		}
	}

	private void stopLocation() {
		tag = TAG_UN_LOCATION;
		isLocing = false;
		removeGpsLocationListener();
	}

	public LocationInfo getLastGpsCellLocation() {
		return LastGpsLocation;
	}

	private LocationListener gpsLocationListener;

	/**
	 * 结束定位
	 * 
	 * @param location 定位结果，定位失败时为null
	 */
	private synchronized void endLocation(LocationInfo location) {
		// Listeners are one-shot. They are cleared after one callback, so each caller must
		// register again for the next round.
		stopLocation();
		synchronized (listenersList) {
			for (ILocationListener listener : listenersList)
			{
				Log.v("", "call back");
				
				// location is null when the round timed out.
				listener.onLocationChanged(location);
			}
			listenersList.clear();
		}
	}

	class LocationRunnable implements Runnable {

		private Looper curLooper;

		public void run() {
			// Gives this thread its own looper, so LocationHandler runs here rather than on the
			// caller's thread.
			Looper.prepare();
			curLooper = Looper.myLooper();
			// Other threads can wait on this runnable until locationHandler is set.
			synchronized (this) {
				locationHandler = new LocationHandler(curLooper);
				this.notify();
			}

			// The first round starts at once; the handler chains the later rounds.
			locationHandler.sendMessage(locationHandler.obtainMessage(
					LOCATION, 60, 0));
			Looper.loop();
		}

		/**
		 * Only valid after run has set curLooper.
		 */
		public void stop() {
			curLooper.quit();
		}

	}

	class LocationHandler extends Handler {
		public LocationHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Each round posts its own 60 s timeout and the next round 15 min (900000 ms) later,
			// so rounds repeat until the looper quits. The timeout is counted from when
			// startLocation returns, so it comes on top of up to 12 s of sleeps.
			case LOCATION:
				curLocated = false;
				startLocation();
				sendMessageDelayed(
						obtainMessage(TIMEOUT, msg.arg2, 0),
						60000L);
				sendMessageDelayed(
						obtainMessage(LOCATION, 60, 0),
						900000L);
				break;
			case TIMEOUT:

				Log.i(TAG, "location time out.");

				// endLocation(null) reaches only listeners that are still registered. Those served
				// earlier in the round were already cleared.
				if (!curLocated) {// 本次定位失败
					endLocation(null);
					Log.v("", "定位不成功，停止定位");
				}

				break;

			}
			super.handleMessage(msg);
		}
	}

	@Override
	protected boolean localStart() {
		// Starts the looper thread that runs the first round.
		new Thread(locationRunnable).start();
		Uri gpsProvidersAllowedUri = Settings.Secure
				.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		// Keeps gpsStatusSys current while running, because it decides the GPS-first path and the
		// network locType.
		mContext.getContentResolver().registerContentObserver(
				gpsProvidersAllowedUri, true, mGpsMonitor);
		return true;
	}

	@Override
	protected void localStop() {
		stopLocation();
		locationRunnable.stop();

		mContext.getContentResolver().unregisterContentObserver(mGpsMonitor);
	}

	

	/**
	 * Built with the looper of the thread that creates the singleton, so getInstance must first
	 * run on a thread that has a looper. Observer callbacks are delivered there.
	 */
	private Handler gpsStatusHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	};

	private ContentObserver mGpsMonitor = new ContentObserver(
			gpsStatusHandler) {

		@Override
		public void onChange(boolean selfChange) {
			gpsStatusSys = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			Log.v(TAG,"gps state changed. the system gps switch is:"
					+ gpsStatusSys);
		}
	};
	
	
	/** 开启gps定位 */
	public void setGpsLocationListener() {
		gpsLocationListener = new GPSLocationListener();
		startGpsLocation();
	}

	/** 关闭gps定位 */
	public void removeGpsLocationListener() {
		Log.i(TAG, "--remove gps loaction listener have ?" + haveGpsListener);
		
		
		// The guard keeps removeUpdates from running when no request is active.
		if (haveGpsListener) {
			locationManager.removeUpdates(gpsLocationListener);
			gpsLocationListener = null;
			haveGpsListener = false;
		}
	}

	class GPSLocationListener implements LocationListener {

		/**
		 * 将定位结果转换为百度地图坐标系
		 */
		@Override
		public void onLocationChanged(Location location) {
			String provider = location.getProvider();
			Log.i(TAG, "current location provider is:" + provider);
			
			if (location != null) {
				LocationInfo locationInfo = new LocationInfo(location);
				
				// Moves the fix into the map coordinate system named above. The point's polar
				// radius and angle get small sine and cosine nudges, then fixed offsets of 0.0065°
				// longitude and 0.006° latitude are added. For example, lon 116.4, lat 39.9 ends
				// near 116.4065, 39.906, give or take under 0.001°.
				double x = locationInfo.getLongitude(), y = locationInfo.getLatitude();
				
				double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi);
				double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi);
				
					locationInfo.lon = z * Math.cos(theta) + 0.0065;
					locationInfo.lat = z * Math.sin(theta) + 0.006;
				
				
				
				LastGpsLocation = locationInfo;

				Log.i(TAG, "lat:" + LastGpsLocation.lat + ", lon:"
						+ LastGpsLocation.lon);

				// Overwrites the TYPE_ constant set by the LocationInfo constructor.
				if (provider.equals(LocationManager.NETWORK_PROVIDER)) {// wifi 网络定位的
					if (gpsStatusSys)// 当系统gps开关打开时，为gps辅助定位，否则是wifi、基站网络定位
						LastGpsLocation.locType = 200;
					else
						LastGpsLocation.locType = 201;
				} else if (provider.equals(LocationManager.GPS_PROVIDER)) {// gps
					LastGpsLocation.locType = LocationInfo.TYPE_GPS;
				}
				
				endLocation(LastGpsLocation);
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			Log.i(TAG, "onProviderDisabled, provider:" + provider);

		}

		@Override
		public void onProviderEnabled(String provider) {
			Log.i(TAG, "onProviderEnabled, provider:" + provider);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.i(TAG, "onStatusChanged, provider:" + provider);
		}

	}
	
	
}
