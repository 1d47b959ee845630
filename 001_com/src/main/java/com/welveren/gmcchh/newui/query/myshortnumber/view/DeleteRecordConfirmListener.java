package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

/**
 * Same sequence as DeleteRecordDismissListener: dismiss first, then a queryFamily call on the
 * fragment's presenter.
 */
class DeleteRecordConfirmListener implements RoundedDialog.OnSingleButtonClickListener{
    final MyShortFamilyFragment fragment;
    final RoundedDialog dialog;
    DeleteRecordConfirmListener(MyShortFamilyFragment fragment, RoundedDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override public void onClick() {
        dialog.dismiss();
        fragment.familyPresenter.queryFamily();
    }
}
