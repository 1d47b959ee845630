/*
 * Address-book click handler that passes the clicked view to the edit text's onTextChangeListener,
 * which must be set before any click.
 */
package com.welveren.gmcchh.widget;

import android.view.View;

class RechargeEditAddressBookClickListener implements View.OnClickListener {
    final MobileRechargeEditText editText;

    RechargeEditAddressBookClickListener(MobileRechargeEditText editText) {
        this.editText = editText;
    }

    @Override public void onClick(View view) {
        editText.onTextChangeListener.onAddressBookClick(view);
    }
}
