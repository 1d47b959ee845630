package com.welveren.gmcchh.widget;

import android.view.View;

class RechargeEditLocalTextClickListener implements View.OnClickListener {
    final MobileRechargeEditText editText;

    RechargeEditLocalTextClickListener(MobileRechargeEditText editText) {
        this.editText = editText;
    }

    /**
     * Forwards the local text click, so onTextChangeListener must be set before it arrives.
     */
    @Override public void onClick(View view) {
        editText.onTextChangeListener.onLocalTextClick();
    }
}
