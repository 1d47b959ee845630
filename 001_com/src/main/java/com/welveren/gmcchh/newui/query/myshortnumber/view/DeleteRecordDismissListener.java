/*
 * Single-button handler that closes the dialog, then asks the fragment's presenter to query the
 * family again, so the data is fetched only after the dialog is gone.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class DeleteRecordDismissListener implements RoundedDialog.OnSingleButtonClickListener{
    final MyShortFamilyFragment fragment;
    final RoundedDialog dialog;
    DeleteRecordDismissListener(MyShortFamilyFragment fragment, RoundedDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override public void onClick() {
        dialog.dismiss();
        fragment.familyPresenter.queryFamily();
    }
}
