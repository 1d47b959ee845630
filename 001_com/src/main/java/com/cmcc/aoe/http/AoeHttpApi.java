/*
 * Fetches the mobile key in the background for the current SIM. It checks the network, reads the
 * IMSI and stops if no mobile key is cached for that IMSI's case is unsupported or a key already
 * exists. Otherwise it records the IMSI, builds an OmpAuthRequest and runs it through
 * AsyncHttpRequest on a new thread. MobileKeyCallback stores the result.
 */
package com.cmcc.aoe.http;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.aoe.data.AoiPushSetting;
import com.cmcc.aoe.util.Log;
import com.cmcc.aoe.util.NetworkUtil;
import com.cmcc.aoe.util.SimUtil;

/**
 * AOE提供的Http访问服务
 *
 */
public class AoeHttpApi {

	private final String tag = "AOEHttpApi";
	/**
	 * Created once in getInstance; later calls ignore the context they pass.
	 */
	private static AoeHttpApi instance;
	private Context context;

	private AoeHttpApi(final Context context) {
		// Holds the application context so the singleton does not keep a caller's component alive.
		this.context = context.getApplicationContext();
	}

	public static AoeHttpApi getInstance(final Context context) {
		if (instance == null) {
			synchronized (AoeHttpApi.class) {
				if (instance == null) instance = new AoeHttpApi(context);
			}
		}
		return instance;
	}

	/**
	 * 异步访问网络服务器获取mobile key
	 */
	public final void fetchMobileKey() {
		if (!NetworkUtil.isNetworkAvailable(this.context)) {
			Log.showTestInfo(this.tag, "getMobileKey Network is No");
			return ;
		}
		String imsi = SimUtil.getSubscriberId(this.context);
		String mobileKey = AoiPushSetting.getMobileKey(this.context, imsi);

		// With no IMSI, or an operator SimUtil rejects, no request is made.
		if (TextUtils.isEmpty(imsi)
				|| !SimUtil.isSupportedOperator(imsi, this.context)) {
			Log.showTestInfo(this.tag, "getMobileKey imsi is null or not exampletel");
			return;
		}
		// A request is sent only when no key is stored for this IMSI. Each such call starts
		// another thread, and calls are not deduplicated.
		if (TextUtils.isEmpty(mobileKey)) {
			AoiPushSetting.updateImsi(this.context, imsi);
			HttpRequest request = new OmpAuthRequest(this.context);
			final HttpExecutor httpExecutor = new HttpExecutor();
			ResponseCallback callback = new MobileKeyCallback(this, this.context, imsi);
			AsyncHttpRequest uiRequest = new AsyncHttpRequest(
					httpExecutor, request, callback);
			Log.showTestInfo(this.tag, "getMobileKey sendRequest");
			Thread thread = new Thread(uiRequest);
			thread.start();
		}
		return ;
	}
}
