/*
 * Watches the short number field of one row. Every change, even to empty, enters editing mode for
 * the row index in the field's Integer tag. Exactly three characters pass the text, prefix and
 * textView to validateShortNumber, and any other length disables the complete button. For example,
 * "52" disables it, while "521" leaves the decision to the validation.
 */
package com.welveren.gmcchh.ui.service;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class ShortNumberPrefixWatcher implements TextWatcher {

    final DoubleShortInquiryActivity activity;
    final String prefix;
    final TextView textView;

    final EditText editText;

    ShortNumberPrefixWatcher(DoubleShortInquiryActivity activity, EditText editText, String prefix, TextView textView) {
        this.activity = activity;
        this.editText = editText;
        this.prefix = prefix;
        this.textView = textView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        int listIndex = (Integer) editText.getTag();
        activity.enterEditingItem(listIndex);
        if (s.length() == 3) {
            activity.validateShortNumber(s.toString(), prefix, textView);
        } else {
            activity.completeButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
