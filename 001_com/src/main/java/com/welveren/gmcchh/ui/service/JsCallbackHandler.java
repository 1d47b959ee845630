/*
 * Handles messages for ProductAreaOptimizationDetailActivity's web view. A message with what 0
 * carries a String in obj, which is passed to the page's appCallback function inside single
 * quotes; other what values are ignored.
 */
package com.welveren.gmcchh.ui.service;

import android.os.Handler;
import android.os.Message;

class JsCallbackHandler extends Handler {
	final ProductAreaOptimizationDetailActivity activity;

	JsCallbackHandler(ProductAreaOptimizationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// 将结果回传给页面脚本
			String result = (String) msg.obj;
			activity.webView.loadUrl("javascript:appCallback('" + result + "')");
			break;

		default:
			break;
		}
	}

}
