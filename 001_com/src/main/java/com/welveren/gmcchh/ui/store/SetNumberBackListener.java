package com.welveren.gmcchh.ui.store;

import android.view.View;

/**
 * 号码设置页返回
 */
class SetNumberBackListener implements View.OnClickListener {
    final RechargSetNumberActivity activity;

    SetNumberBackListener(RechargSetNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
