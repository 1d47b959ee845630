/*
 * When the account suggestion popup closes, rotates the login screen's arrow back down and clears
 * dropDownShown, but only if that flag says the list was open.
 */
package com.welveren.gmcchh.ui.home;

import android.widget.AutoCompleteTextView;

class AccountDropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    final LoginActivity activity;

    AccountDropdownDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.dropDownShown) {
            activity.rotateArrowDown();
            activity.dropDownShown = false;
        }
    }
}
