/*
 * Focus handler that passes only the new focus state, not the view, to the edit text's
 * onTextChangeListener.
 */
package com.welveren.gmcchh.widget;

import android.view.View;

class RechargeEditFocusListener implements View.OnFocusChangeListener {
    final MobileRechargeEditText editText;

    RechargeEditFocusListener(MobileRechargeEditText editText) {
        this.editText = editText;
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        editText.onTextChangeListener.onFocusChanged(hasFocus);
    }
}
