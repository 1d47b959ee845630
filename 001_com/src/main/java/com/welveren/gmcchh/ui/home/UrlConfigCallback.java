/*
 * Saves the URL configuration fetched at startup into shared preferences. On success it records
 * the fetch time as a yyyyMMddHHmmss string. It then decodes each extra with its own key and saves
 * it under that key. Errors are ignored, leaving earlier saved values in place.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;
import codec.ResponseDecoder;

import com.welveren.gmcchh.core.beans.ActionInfo;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.DateUtils;
import com.welveren.mobile.util.SharedPrefsUtil;

import java.util.HashMap;

class UrlConfigCallback implements ResultCallback<ActionInfo> {

	final StartUpActivity activity;

	UrlConfigCallback(StartUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ActionInfo actionInfo) {
		// 记录最后一次读取配置的时间
		String now = DateUtils.formatNow("yyyyMMddHHmmss");
		SharedPrefsUtil.saveString(activity.getApplication(), "loadAllUrlLastTime", now);

		HashMap<String, String> extras = actionInfo.extras;
		for (String key : extras.keySet()) {
			String value = extras.get(key);
			value = ResponseDecoder.decode(key, value);
			SharedPrefsUtil.saveString(activity.getApplication(), key, value);
		}
	}

	@Override
	public void onError(ErrorBean errorBean) {

	}

}
