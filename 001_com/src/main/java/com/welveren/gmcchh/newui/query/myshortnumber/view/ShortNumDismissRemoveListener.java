package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class ShortNumDismissRemoveListener implements RoundedDialog.OnRightClickListener{
    final MyShortFamilyFragment fragment;
    final RoundedDialog dialog;
    ShortNumDismissRemoveListener(MyShortFamilyFragment fragment,  RoundedDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override public void onRightClick() {
        // The dialog is dismissed before quitGroup runs, so it is closed even if removal
        // throws.
        dialog.dismiss();
        fragment.familyPresenter.quitGroup();
    }
}
