package com.welveren.gmcchh.ui.home;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Built with the no-argument Handler constructor, so it must be created on a thread with a Looper.
 * Messages run on that thread, which is where the WebView is touched.
 */
class MarketingCaseHandler extends Handler {
    final MarketingCaseActivity activity;

    MarketingCaseHandler(MarketingCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // MSG_PACKAGE_LIST must carry a String and MSG_SUBMIT a JSONObject. Any other obj type throws
        // ClassCastException.
        switch (msg.what) {
            case MarketingCaseActivity.MSG_PACKAGE_LIST:
                String data = (String) msg.obj;
                // quoted as a JS string literal so the data cannot break out of the call
                activity.webView.loadUrl("javascript:appCallback(" + JSONObject.quote(data) + ")");
                break;
            case MarketingCaseActivity.MSG_SUBMIT:
                JSONObject screenData = (JSONObject) msg.obj;
                activity.submitPackage(screenData);
                break;
            default:
                break;
        }
    }
}
