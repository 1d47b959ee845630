package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welveren.gmcchh.core.beans.BusinessManagementSubTypeBean;
import com.welveren.mobile.util.IntentRouter;

/**
 * 列表点击：底部"加载更多"重新加载下一页；url项打开网页，其他项打开业务详情
 */
class BusinessListItemClickListener implements AdapterView.OnItemClickListener {
	final BusinessManagementSubActivity activity;

	BusinessListItemClickListener(BusinessManagementSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view == activity.footerView) {
			activity.loadMore();
			return;
		}
		BusinessManagementSubTypeBean item = (BusinessManagementSubTypeBean) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		if (item.isUrlobj()) {
			intent.setAction("com.welveren.gmcchh.ACTION_SKIP_WAP");
			intent.putExtra("wap_url", item.getUrl());
			intent.putExtra("wap_channel_id", item.getChannelId());
			intent.putExtra("wap_power", item.getPower());
		} else {
			intent.setAction("com.welveren.gmcchh.BUSINESS_DETAILS");
			intent.putExtra("business_details_code", item.getCode());
		}
		intent.putExtra("header_title", item.getName());
		IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
	}
}
