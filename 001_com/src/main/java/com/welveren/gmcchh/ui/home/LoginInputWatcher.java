/*
 * Runs on every edit of the phone number field and keeps the login screen in step with it: the
 * captcha row, the arrow or clear icon, the dropdown state and the password.
 */
package com.welveren.gmcchh.ui.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class LoginInputWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Spaces are stripped before comparing, so a formatted 138 0013 8000 matches a pending
        // number of 13800138000. An empty pendingNumber never shows the captcha row.
        String number = activity.numberEdit.getText().toString().replaceAll(" ", "");
        if (TextUtils.equals(number, activity.pendingNumber) && !TextUtils.isEmpty(activity.pendingNumber)) {
                activity.identifyingCodeLayout.setVisibility(View.VISIBLE);
                activity.identifyingCodeShown = true;
        } else {
            activity.identifyingCodeLayout.setVisibility(View.GONE);
            activity.identifyingCodeShown = false;
        }
        // Emptying the field reloads history, resets the arrow, collapses an open dropdown and
        // wipes any typed password.
        if (activity.numberEdit.getText().toString().trim().length() == 0) {
            activity.refreshHistory(false);
                activity.updateArrowVisibility();
                activity.clearImage.setVisibility(View.GONE);
            if (activity.dropDownShown) {
                activity.rotateArrowDown();
                activity.dropDownShown = false;
            }
            if (activity.servicePasswordEdit.getText().toString().length() > 0) {
                activity.servicePasswordEdit.setText("");
            }
        } else {
            // requestFocus returns whether focus was taken, and only then does the clear icon
            // replace the arrow.
            if (activity.numberEdit.requestFocus()) {
                activity.arrowLayout.setVisibility(View.GONE);
                activity.clearImage.setVisibility(View.VISIBLE);
            } else {
                activity.arrowLayout.setVisibility(View.VISIBLE);
                activity.clearImage.setVisibility(View.GONE);
            }
        }
        activity.clearPasswordIfNumberChanged();
        // Formatting runs last, after all visibility updates, using this edit's raw start and
        // before values.
        activity.formatPhoneNumber(s, start, before);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
