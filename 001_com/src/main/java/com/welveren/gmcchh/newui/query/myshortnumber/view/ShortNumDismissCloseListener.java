/*
 * Left-button handler that only dismisses the dialog on click. No presenter method runs, so the
 * fragment's data and list stay untouched.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class ShortNumDismissCloseListener implements RoundedDialog.OnLeftClickListener{
    final MyShortFamilyFragment fragment;
    final RoundedDialog dialog;
    ShortNumDismissCloseListener(MyShortFamilyFragment fragment, RoundedDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override public void onClick() {
        dialog.dismiss();
    }
}
