/*
 * Left-button handler that calls cancel on the dialog rather than dismiss, the only handler here
 * that does so. It makes no presenter call.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class ShortNumCancelDialogListener implements RoundedDialog.OnLeftClickListener{
    final MyShortFamilyFragment fragment;
    final RoundedDialog dialog;
    ShortNumCancelDialogListener(MyShortFamilyFragment fragment, RoundedDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override public void onClick() {
        dialog.cancel();
    }
}
