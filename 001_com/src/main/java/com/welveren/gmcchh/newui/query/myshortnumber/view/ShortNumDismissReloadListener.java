package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class ShortNumDismissReloadListener implements RoundedDialog.OnSingleButtonClickListener{
    final MyShortFamilyFragment fragment;
    final RoundedDialog dialog;
    ShortNumDismissReloadListener(MyShortFamilyFragment fragment, RoundedDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    /**
     * Same order as the other reload handlers: dismiss, then queryFamily on the fragment's presenter.
     */
    @Override public void onClick() {
        dialog.dismiss();
        fragment.familyPresenter.queryFamily();
    }
}
