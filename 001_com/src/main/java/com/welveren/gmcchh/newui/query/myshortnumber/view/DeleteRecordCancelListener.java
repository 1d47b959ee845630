/*
 * Left-button handler whose click only dismisses the dialog. No presenter call is made, so
 * cancelling leaves the family data as it was.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class DeleteRecordCancelListener implements RoundedDialog.OnLeftClickListener{
    final MyShortFamilyFragment fragment;
    final RoundedDialog dialog;
    DeleteRecordCancelListener(MyShortFamilyFragment fragment, RoundedDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override public void onClick() {
        dialog.dismiss();
    }
}
