/*
 * Toggles the number field's arrow and clear icon as the field gains or loses focus.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

class LoginInputFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginInputFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // Gaining focus with a blank number changes nothing.
        if (focus) {
            if (activity.numberEdit.getText().toString().trim().length() > 0) {
                activity.arrowLayout.setVisibility(View.GONE);
                activity.clearImage.setVisibility(View.VISIBLE);
            }
        } else {
            // On losing focus the clear icon is always hidden; the arrow returns only when
            // historyDao.getAllRecords() is non-null.
            if (activity.historyDao.getAllRecords() != null) {
                activity.arrowLayout.setVisibility(View.VISIBLE);
                activity.clearImage.setVisibility(View.GONE);
            } else {
                activity.clearImage.setVisibility(View.GONE);
            }
        }
    }
}
