/*
 * Passes the detail-fragment broadcasts to BusinessDetailsFragment: section data, footer removal
 * and re-adding, and the confirm text. Actions that match no branch are ignored.
 */
package com.welveren.gmcchh.newui.business.productdetails.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welveren.gmcchh.newui.business.productdetails.data.entity.DetailsBean;

import java.util.List;

class BusinessDetailsReceiver extends BroadcastReceiver {
	
	final BusinessDetailsFragment fragment;
	
	BusinessDetailsReceiver(BusinessDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(intent.getAction(), "com.welveren.gmcchh.BusinessDetailsFragment")) {
			// The unchecked cast expects the extra to be a serialized list of section lists.
			// mproductname is assigned after setGroups and is read only by later agreement clicks.
			List<List<DetailsBean>> groups = (List<List<DetailsBean>>) intent.getSerializableExtra("com.welveren.gmcchh.manageData");
			fragment.setGroups(groups);
			fragment.mproductname = intent.getStringExtra("com.welveren.gmcchh.manageData.productName");
		} else if (TextUtils.equals(intent.getAction(), "com.welveren.gmcchh.removefooterview")) {
			fragment.removeFooterView();
		} else if (TextUtils.equals(intent.getAction(), "com.welveren.gmcchh.addfootview")) {
			fragment.addFooterView();
		}else if (TextUtils.equals(intent.getAction(), "business_confirmname")) {
			// Only stored; the footer text picks it up the next time addFooterView builds the
			// footer.
			fragment.confirmName = intent.getStringExtra("product_confirmname");
		}
	}
}
