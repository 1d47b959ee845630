package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class ShortNumDismissReloadOnceListener implements RoundedDialog.OnSingleButtonClickListener{
    final MyShortFamilyFragment fragment;
    final RoundedDialog dialog;
    ShortNumDismissReloadOnceListener(MyShortFamilyFragment fragment, RoundedDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    /**
     * Each click dismisses and makes one queryFamily call; this class keeps no state that limits
     * reloads.
     */
    @Override public void onClick() {
        dialog.dismiss();
        fragment.familyPresenter.queryFamily();
    }
}
