package com.welveren.gmcchh.ui.preferential;

import android.view.View;

/**
 * 点击出错视图重新加载类型
 */
class FiltrateRetryListener implements View.OnClickListener {
    final PreferentialFiltrateActivity activity;

    FiltrateRetryListener(PreferentialFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadTypes();
    }
}
