package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class ShortNumOkRefreshListener implements RoundedDialog.OnRightClickListener{
    final MyShortFamilyFragment fragment;
    final RoundedDialog dialog;
    ShortNumOkRefreshListener(MyShortFamilyFragment fragment, RoundedDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    /**
     * The dialog is dismissed before dissolveGroup, so it is already closed even if that call
     * throws.
     */
    @Override public void onRightClick() {
        dialog.dismiss();
        fragment.familyPresenter.dissolveGroup();
    }
}
