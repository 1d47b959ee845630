/*
 * Left-button handler whose click only dismisses the dialog. The fragment's presenter is not
 * called, so no data is queried or changed.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class ShortNumCancelListener implements RoundedDialog.OnLeftClickListener{
    final MyShortFamilyFragment fragment;
    final RoundedDialog dialog;
    ShortNumCancelListener(MyShortFamilyFragment fragment, RoundedDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override public void onClick() {
        dialog.dismiss();
    }
}
