/*
 * Routes broadcasts to the owning ProductDetailsActivity by comparing the intent action with fixed
 * strings, one branch per action. The detail fragments drive the activity through it: their
 * "canHandle" and "nothandle" broadcasts recolor the handle button, and a chosen child product
 * arrives as a serializable extra. Actions that match no branch are ignored.
 */
package com.welveren.gmcchh.newui.business.productdetails.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;

class ActivityActionReceiver extends BroadcastReceiver {

	private final ProductDetailsActivity activity;

	ActivityActionReceiver(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(intent.getAction(),
				"com.welveren.gmcchh.LOGIN_SUCCESS")) {
			activity.reloadData();
			if (TextUtils.equals("GJMYB_NEW", activity.presenter.getBusinessCode()))
				activity.openRoaming();

		}else if (TextUtils.equals(intent.getAction(), "canHandle")) {
			activity.handleButton.setBackgroundColor(Color.parseColor("#0085d0"));
			// The tag records which state was last applied: "000" goes with the blue color and
			// "001" with the gray one below.
			activity.handleButton.setTag("000");
		} else if (TextUtils.equals(intent.getAction(), "nothandle")) {
			activity.handleButton.setBackgroundColor(Color.parseColor("#c1c1c1"));
			activity.handleButton.setTag("001");
		} else if (TextUtils.equals(intent.getAction(), "selectBusinessDetails")) {
			activity.viewPager.setCurrentItem(1);
		} else if (TextUtils.equals(intent.getAction(), "sebdchildproductcode")) {
			// The extra is absent when the sender had no child products, so setChildProduct can
			// receive null.
			ProductDetailsBean.ProductBean.Sonproduct product = (ProductDetailsBean.ProductBean.Sonproduct) intent
					.getSerializableExtra("childproductcode");
			activity.presenter.setChildProduct(product);
		} else if (TextUtils
				.equals(intent.getAction(),
						"com.welveren.gmcchh.ui.service.RoamingSubscriptionDetailsActivity")) {
			activity.reloadData();
		}
	}
}
