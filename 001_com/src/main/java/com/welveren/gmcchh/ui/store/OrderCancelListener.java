package com.welveren.gmcchh.ui.store;

import android.content.DialogInterface;

/**
 * 取消下单等待框时取消下单请求
 */
class OrderCancelListener implements DialogInterface.OnCancelListener {
    final NumberDetailActivity activity;

    OrderCancelListener(NumberDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.orderApi.release();
    }
}
