package com.welveren.gmcchh.ui.store;

import android.view.View;

/**
 * 点击协议文字：勾选或取消勾选同意协议
 */
class AgreementClickListener implements View.OnClickListener {
    final MobileOrderActivity activity;

    AgreementClickListener(MobileOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.contractCheckBox.toggle();
    }
}
