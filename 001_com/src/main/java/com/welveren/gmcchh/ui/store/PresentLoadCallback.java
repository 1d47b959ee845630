package com.welveren.gmcchh.ui.store;

import android.view.View;

import com.welveren.gmcchh.core.beans.PresentBean;

/**
 * 购机赠品：取到后显示赠品名称；取不到时不显示赠品
 */
class PresentLoadCallback implements DaoCallback<PresentBean> {
    final MobileOrderActivity activity;

    PresentLoadCallback(MobileOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PresentBean present) {
        activity.present = present;
        activity.mobileOrder.prezent = present.getName();
        activity.mobilePresent.setText(present.getName());
        activity.presentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(String errorMsg, String errorCode) {
    }
}
