/*
 * Watches the long number field of one family member row and keeps the complete button in step
 * with it. Each non-empty edit enters editing mode for the row index held as the field's Integer
 * tag, so that tag must be set before typing. An 11-character number that is not among
 * shortNumberMap's values enables the button and shows the member's nickname in textView. A taken
 * number or any other non-empty length disables the button.
 */
package com.welveren.gmcchh.ui.service;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.DoubleShortInquiryBean;
import com.welveren.mobile.util.ToastUtils;

class FamilyMemberNumberWatcher implements TextWatcher {

    final DoubleShortInquiryActivity activity;
    final TextView textView;

    final DoubleShortInquiryBean.FamilyTalkingMenbersBean bean;

    final EditText editText;

    FamilyMemberNumberWatcher(DoubleShortInquiryActivity activity, EditText editText, TextView textView, DoubleShortInquiryBean.FamilyTalkingMenbersBean bean) {
        this.activity = activity;
        this.editText = editText;
        this.textView = textView;
        this.bean = bean;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (!TextUtils.isEmpty(s)) {
            int listIndex = (Integer) editText.getTag();
            activity.enterEditingItem(listIndex);
        } else {
            activity.completeButton.setEnabled(true);
            activity.resetDeleteButtons();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field keeps the enabled state set by onTextChanged, which runs first. For
        // example, 10 digits disable the button, and 11 digits that are not taken enable it.
        if (s.length() == 11) {
            if (activity.shortNumberMap.containsValue(s.toString())) {
                ToastUtils.showLongToast("您输入的长号"
                        + s.toString() + "已被占号");
                activity.completeButton.setEnabled(false);
            } else {
                activity.completeButton.setEnabled(true);
                textView.setText(activity.nicknameMap.get(bean.getShortMoblieNumber()));
            }
        } else {
            if (!TextUtils.isEmpty(s.toString())) {
                activity.completeButton.setEnabled(false);
            }
        }
    }
}
