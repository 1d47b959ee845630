package com.calbelix.netvista.gdcmcc.netraffic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.calbelix.netvista.gdcmcc.common.NetClientSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network test agent: runs the TCP ping test (on network change when mTriggerType is 2),
 * records network changes and reports the recorded items to the test server.
 */
public class Netraffic {
	private static final String TAG = "Netraffic";
	/** set when the data connection went dormant / the phone lost service; kept with the next item */
	public static boolean mDataConChanged = false;
	public static boolean mGsmServiceChanged = false;

	private static Netraffic instance;

	public int mTriggerType = 2;
	public PingTest mPingTest = PingTest.getInstance();
	private Context context;
	private boolean running;
	private JSONArray items = new JSONArray();

	public static synchronized Netraffic getInstance() {
		if (instance == null) {
			instance = new Netraffic();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void startNetraffic() {
		running = true;
		mPingTest.mStop = false;
	}

	public void stopNetraffic() {
		running = false;
		mPingTest.Stop();
	}

	/** testing only while running and connected */
	public boolean isCanPingTest() {
		if (!running || context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public synchronized void addNetStateChangedItem(String networkType) {
		try {
			JSONObject item = new JSONObject();
			item.put("time", System.currentTimeMillis());
			item.put("networkType", networkType);
			item.put("dataConChanged", mDataConChanged);
			item.put("gsmServiceChanged", mGsmServiceChanged);
			items.put(item);
			mDataConChanged = false;
			mGsmServiceChanged = false;
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/** sends the recorded items; they are kept when the report fails */
	public void startReportResultThread() {
		new Thread() {
			@Override
			public void run() {
				JSONArray toSend;
				synchronized (Netraffic.this) {
					if (items.length() == 0) {
						return;
					}
					toSend = items;
					items = new JSONArray();
				}
				try {
					JSONObject request = new JSONObject();
					request.put("netStateItems", toSend);
					JSONObject[] reply = new JSONObject[1];
					if (!NetClientSession.httpPostJson(NetClientSession.getInstance().getForwardUrl("/reportNetrafficResult"),
							request, reply)) {
						synchronized (Netraffic.this) {
							for (int i = 0; i < toSend.length(); i++) {
								items.put(toSend.get(i));
							}
						}
					}
				} catch (JSONException e) {
					Log.e(TAG, e.getMessage());
				}
			}
		}.start();
	}
}
