package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class ShortNumOkNotifyListener implements RoundedDialog.OnRightClickListener{
    final MyShortFamilyFragment fragment;
    final RoundedDialog dialog;
    ShortNumOkNotifyListener(MyShortFamilyFragment fragment, RoundedDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override public void onRightClick() {
        // With no presenter nothing happens and the dialog stays open; openGuidePage runs before
        // the dismiss.
        if (fragment.familyPresenter != null) {
            fragment.familyPresenter.openGuidePage();
            dialog.dismiss();
        }
    }
}
