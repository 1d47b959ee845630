/*
 * Handles the package-usage reply for PackagesUseActivity, for both a first load and a
 * pull-to-refresh, as chosen by isRefresh. Success fills the adapter and builds one header view
 * per group for the expandable list. Failure records analytics, then either toasts (refresh) or
 * shows the not-handled state or a reload prompt (first load). Both paths end the pull-to-refresh
 * animation.
 */
package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;
import android.view.View;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MyPackageBean;
import com.welveren.gmcchh.core.beans.PackageUsedUnHandleBean;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import java.util.HashMap;
import java.util.Map;

class MyPackageCallback implements ResultCallback<MyPackageBean> {

	final PackagesUseActivity activity;
	final boolean isRefresh;

	MyPackageCallback(PackagesUseActivity activity, boolean isRefresh) {
		this.activity = activity;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(MyPackageBean result) {
		CalnenixDC
				.dcTrack("套餐余量", new String[] { "WT.si_n", "套餐余量", "WT.si_x",
						"99",
						"WT.ev", "event"});
		// A refresh replaces the existing list, so it is cleared first; a first load instead hides
		// the loading container.
		if (isRefresh) {
			activity.packageList.clear();
		} else {
			activity.loadingContainer.setVisibility(View.GONE);
		}
		activity.refreshLayout.onRefreshComplete();
		activity.adapter.updatePackage(result);
		Map<Integer, View> map = new HashMap<Integer, View>();
		// Headers are built by calling getGroupView with null for the convert view and parent; for
		// example, three groups give map keys 0, 1 and 2.
		for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
			View v = activity.adapter.getGroupView(i, true, null, null);
			map.put(i, v);
		}
		activity.expandableList.setHeaderViews(map, activity);
	}

	@Override
	public void onError(ErrorBean error) {
		CalnenixDC
				.dcTrack("套餐余量",
						new String[] { "WT.si_n", "套餐余量", "WT.si_x", "-99",
								"WT.ev", "event", "WT.err_type",
								error.message });
		EmbedBean embedBean = new EmbedBean();
		embedBean.setTitle("套餐余量");
		embedBean.setWtErrType(error == null ? "加载失败,请稍候再试!"
				: error.message);
		CalnenixDCHandler.getInstance()
				.embed(EmbedConstant.EMBED_TYPE_EXP, embedBean);
		activity.refreshLayout.onRefreshComplete();
		if (isRefresh) {
			// 下拉刷新出错
			ToastUtils.showToast(error.message);
		} else {
			// Error code "011" takes the not-handled path; any other code on a first load shows
			// the reload prompt.
			if (TextUtils.equals("011", error.code)) {
				// 未办理
				activity.loadingContainer.setVisibility(View.GONE);
				// get(0) is called once specialData is non-null, so a non-null specialData must
				// also be non-empty here.
				if (error.specialData != null && error.specialData.get(0) != null) {
					// 更新展示UI
					activity.adapter
							.setUnHandleBean((PackageUsedUnHandleBean) error.specialData
									.get(0));
				}
			} else {
				// The reload layout shows the server's message as its text.
				activity.reloadLayout.setVisibility(View.VISIBLE);
				activity.reloadMessage.setText(error.message);
			}
		}
	}
}
