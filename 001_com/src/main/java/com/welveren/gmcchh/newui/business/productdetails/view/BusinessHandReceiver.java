/*
 * Passes broadcasts to BusinessHandFragment: a new grade list with its product name, a request for
 * the selected grade, and the agreement text. Actions that match no branch are ignored.
 */
package com.welveren.gmcchh.newui.business.productdetails.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean.ProductBean.Sonproduct;

import java.util.List;

class BusinessHandReceiver extends BroadcastReceiver {

	final BusinessHandFragment fragment;

	BusinessHandReceiver(BusinessHandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TextUtils.equals("com.welveren.gmcchh.BusinessHandFragment",
				intent.getAction())) {
			List<Sonproduct> products = (List<Sonproduct>) intent
					.getSerializableExtra("com.welveren.gmcchh.sonproduct");
			fragment.setProducts(products);
			// productName is set after the grid is rebuilt; later grade clicks and agreement
			// toggles read it.
			fragment.productName = intent.getStringExtra("product_name");
			fragment.productNameView.setText(fragment.productName);
		} else if (TextUtils.equals("getchildproductcode", intent.getAction())) {
			fragment.sendChildCode();
		} else if (TextUtils.equals(intent.getAction(), "business_confirmname")) {
			String confirmName = intent.getStringExtra("product_confirmname");
			// A null or empty confirm name falls back to the default agreement text. Here the text
			// is applied at once, while the details fragment waits until it next builds its
			// footer.
			if (confirmName != null && !TextUtils.isEmpty(confirmName)) {
				fragment.agreeView.setText(confirmName);

			} else {
				fragment.agreeView.setText("我已阅读并了解《业务详情》");
			}
		}
	}

}
