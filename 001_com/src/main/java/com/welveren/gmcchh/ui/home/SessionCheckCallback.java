/*
 * Continues app startup after the login-session check. onRetry loads URL config and then either
 * starts the monitor service and schedules the user jump, or clears the session and loads
 * defaults. It requests a version check unless guidance is needed, then submits any stored push
 * token. onFail clears the session and disables the application. Both kill the process when
 * checkLoginState returns false.
 */
package com.welveren.gmcchh.ui.home;

import android.os.Process;
import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.LoginSessionDao;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.MonitorServiceStarter;
import com.welveren.mobile.util.SessionUtil;
import com.welveren.mobile.util.SharedPrefsUtil;

class SessionCheckCallback implements LoginSessionDao.SessionCallback {

	final StartUpActivity activity;

	SessionCheckCallback(StartUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		if (!activity.checkLoginState()) {
			Process.killProcess(Process.myPid());
			return;
		}
		activity.loadAllUrls();
		UserInfoBean user = GmcchhApplication.getInstance().getUserInfo();
		final boolean isLogined = user.isLogined();
		if (isLogined) {
			MonitorServiceStarter.startMonitorService(activity.getApplicationContext());
			activity.scheduleUserInfoJump(user);
		} else {
			SessionUtil.clearLoginSession(activity, 0);
			activity.loadDefaultConfig();
		}
		if (!activity.guidanceNeeded) {
			activity.requestVersionCheck();
		}

		String token = SharedPrefsUtil.getString2(activity, "you_tui_token_key", "");
		// With no stored token nothing is submitted.
		if (!TextUtils.isEmpty(token)) {
			// 比较当前版本与已记录的安装版本
			String newVersionName = DeviceInfo.getAppVersionName(activity);
			// True when the recorded install version equals the current version name.
			boolean isAppFirstRun = TextUtils.equals(newVersionName, SharedPrefsUtil.getString2(activity, "app_replace_install_key", ""));
			if (isLogined) { // 如果已登录开始提交token请求
				// The preference keyed by the token holds the number it was last sent for; empty
				// means it was not sent yet, so it is sent now.
				String isSendPushToken = SharedPrefsUtil.getString2(activity, token, "");
				if (TextUtils.isEmpty(isSendPushToken)) {
					activity.submitPushToken(token);
				} else {
					// When the versions match, the token is resent only if it was recorded for a
					// different number; when they differ it is always resent.
					if (isAppFirstRun) {
						if (!TextUtils.equals(GmcchhApplication.getInstance().getUserInfo().getNumber(), isSendPushToken)) {
							activity.useDefaultIndex = false;
							activity.submitPushToken(token);
						}
					} else {
						activity.submitPushToken(token);
					}
				}
			} else {
				// Without a login the alternate submission is used.
				activity.useDefaultIndex = false;
				activity.submitPushTokenAlt(token);
			}
		}
	}

	@Override
	public void onFail() {
		if (!activity.checkLoginState()) {
			Process.killProcess(Process.myPid());
			return;
		}
		SessionUtil.clearLoginSession(activity, 0);
		GmcchhApplication.getInstance().setEnabled(false);
	}

}
