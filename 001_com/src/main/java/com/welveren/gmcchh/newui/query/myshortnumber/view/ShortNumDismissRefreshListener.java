/*
 * Single-button handler that dismisses the dialog, then calls queryFamily on the fragment's
 * presenter, so the family data is fetched again once the dialog is closed.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class ShortNumDismissRefreshListener implements RoundedDialog.OnSingleButtonClickListener{
    final MyShortFamilyFragment fragment;
    final RoundedDialog dialog;

    ShortNumDismissRefreshListener(MyShortFamilyFragment fragment, RoundedDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override public void onClick() {
        dialog.dismiss();
        fragment.familyPresenter.queryFamily();
    }
}
