package com.welveren.gmcchh.newui.business.productdetails.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welveren.gmcchh.newui.business.productdetails.data.entity.DetailsBean;

import java.util.List;

class BusinessDetailsReceiver extends BroadcastReceiver {
	
	final BusinessDetailsFragment activity;
	
	BusinessDetailsReceiver(BusinessDetailsFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(intent.getAction(), "com.welveren.gmcchh.BusinessDetailsFragment")) {
			List<List<DetailsBean>> mData = (List<List<DetailsBean>>) intent.getSerializableExtra("com.welveren.gmcchh.manageData");
			activity.setGroups(mData);
			activity.mproductname = intent.getStringExtra("com.welveren.gmcchh.manageData.productName");
		} else if (TextUtils.equals(intent.getAction(), "com.welveren.gmcchh.removefooterview")) {
			activity.removeFooterView();
		} else if (TextUtils.equals(intent.getAction(), "com.welveren.gmcchh.addfootview")) {
			activity.addFooterView();
		}else if (TextUtils.equals(intent.getAction(), "business_confirmname")) {
			activity.confirmName = intent.getStringExtra("product_confirmname");
		}
	}
}
