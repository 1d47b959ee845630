/*
 * Click handler that hands the clicked view to the edit text's onTextChangeListener.onEditClick;
 * that listener must already be set.
 */
package com.welveren.gmcchh.widget;

import android.view.View;

class RechargeEditClickListener implements View.OnClickListener {
    final MobileRechargeEditText editText;

    RechargeEditClickListener(MobileRechargeEditText editText) {
        this.editText = editText;
    }

    @Override public void onClick(View view) {
        editText.onTextChangeListener.onEditClick(view);
    }
}
