/*
 * Single-button handler for a dialog in the add-member activity. A click only dismisses the
 * dialog, and unlike the finishing variant it leaves the activity open.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class AddMemberDismissListener implements RoundedDialog.OnSingleButtonClickListener{
    final MyShortAddFamilyMemberActivity activity;
    final RoundedDialog dialog;
    AddMemberDismissListener(MyShortAddFamilyMemberActivity activity, RoundedDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override public void onClick() {
        dialog.dismiss();
    }
}
