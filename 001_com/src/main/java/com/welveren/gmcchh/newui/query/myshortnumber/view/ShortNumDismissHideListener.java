package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class ShortNumDismissHideListener implements RoundedDialog.OnSingleButtonClickListener{
    final MyShortFamilyFragment fragment;
    final RoundedDialog dialog;
    ShortNumDismissHideListener(MyShortFamilyFragment fragment, RoundedDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    /**
     * The presenter is told only after dismissing, so upgradeFee runs once the dialog is
     * closed.
     */
    @Override public void onClick() {
        dialog.dismiss();
        fragment.familyPresenter.upgradeFee();
    }
}
