package com.welveren.gmcchh.ui.preferential;

import android.view.View;

/**
 * 点击出错视图重新加载
 */
class PreferentialRetryListener implements View.OnClickListener {
    final PreferentialInfoActivity activity;

    PreferentialRetryListener(PreferentialInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPreferential(activity.preferential != null ? activity.preferential.getId() : activity.adId);
    }
}
