package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ShortMemberInfoBean;
import com.welveren.mobile.util.ToastUtils;

/**
 * 短号成员信息：按是否开通、短号类型、资费类型刷新界面
 */
class ShortMemberQueryCallback implements ResultCallback<ShortMemberInfoBean> {
	final MyShortActivity activity;

	ShortMemberQueryCallback(MyShortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ShortMemberInfoBean info) {
		activity.shortMemberInfo = info;
		activity.updateBusinessVisibility(info);
		activity.updateShortNoTypeVisibility(info);
		activity.handleChargeType(info);
	}

	@Override
	public void onError(ErrorBean error) {
		ToastUtils.showToast(error.message);
	}
}
