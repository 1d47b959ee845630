/*
 * Handles the mobile key response. It parses the body as JSON and, when resultcode is "000",
 * stores mobilenumber for the IMSI through AoiPushSetting.putMobileKey. Other result codes and
 * transport errors are only logged.
 */
package com.cmcc.aoe.http;

import android.content.Context;

import com.cmcc.aoe.data.AoiPushSetting;
import com.cmcc.aoe.util.Log;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

final class MobileKeyCallback implements ResponseCallback {

	/**
	 * Weakly held: if the context or IMSI string is collected before the response arrives, get()
	 * returns null and that null is passed to putMobileKey.
	 */
	private final WeakReference contextRef;
	final AoeHttpApi api;
	private final WeakReference imsiRef;

	public MobileKeyCallback(final AoeHttpApi api, final Context context, final String imsi) {
		this.api = api;
		this.contextRef = new WeakReference(context);
		this.imsiRef = new WeakReference(imsi);
	}

	@Override
	public final void onSuccess(final Object data) {
		// A null or non-String result is silently ignored.
		if (data == null || !(data instanceof String))
			return;

		try {
			JSONObject jsonObject = new JSONObject((String) data);
			// A body without resultcode is ignored. A success body that lacks mobilenumber throws
			// a JSONException, which is caught and printed.
			if (jsonObject.has("resultcode")) {
				if ("000".equals(jsonObject.getString("resultcode"))) {
					String mobileKey = jsonObject.getString("mobilenumber");
					AoiPushSetting.putMobileKey((Context) contextRef.get(),
							(String) imsiRef.get(), mobileKey);
				} else {
					Log.showTestInfo("AOEHttpApi", "error result is :"
							+ jsonObject.toString());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onError(final int code, final String summary) {
		Log.showTestInfo("AOEHttpApi", "code :" + code + ",summary :"
				+ summary);
	}
}
