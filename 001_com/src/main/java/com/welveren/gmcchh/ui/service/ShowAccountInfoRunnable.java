package com.welveren.gmcchh.ui.service;

import android.view.View;

import com.welveren.gmcchh.core.beans.MyTekephoneFareAccountInfoBean;
import com.welveren.gmcchh.core.beans.MyTelephoneFareBean;

import java.util.ArrayList;

/**
 * 显示可用余额、本月费用和账户信息
 */
class ShowAccountInfoRunnable implements Runnable {
	final MyTelephoneFareActivity activity;
	final boolean isLoading;
	final MyTelephoneFareBean fareBean;

	ShowAccountInfoRunnable(MyTelephoneFareActivity activity, boolean isLoading, MyTelephoneFareBean fareBean) {
		this.activity = activity;
		this.isLoading = isLoading;
		this.fareBean = fareBean;
	}

	@Override
	public void run() {
		if (isLoading) {
			activity.loadingLayout.setVisibility(View.GONE);
		}
		activity.refreshListView.onRefreshComplete();
		activity.telephoneFareText.setText(fareBean.getAvailableBalance());
		activity.monthlyText.setText(fareBean.getRealTimeCharge());
		activity.accountInfos = new ArrayList<MyTekephoneFareAccountInfoBean>();
		addInfo("基本账户", fareBean.getBasicAccount());
		addInfo("赠送账户", fareBean.getGiveAccount());
		addInfo("下次出账日", fareBean.getNextChargeDate());
		activity.accountInfoAdapter.setData(activity.accountInfos);
	}

	private void addInfo(String title, String value) {
		MyTekephoneFareAccountInfoBean info = new MyTekephoneFareAccountInfoBean();
		info.setInfoTitle(title);
		info.setInfoValue(value);
		activity.accountInfos.add(info);
	}
}
