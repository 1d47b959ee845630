/*
 * Watches the phone-number search field of the share screen. Any text puts the activity into
 * add-member mode (pendingAction 1), and clearing the field sets pendingAction to -1. At exactly
 * 11 characters it shows the confirm tip and fills in a recommended contact name. Every change
 * scrolls the list to its end.
 */
package com.welveren.gmcchh.ui.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ShareSearchTextWatcher implements TextWatcher {
    final NetworkFlowShareActivity activity;

    ShareSearchTextWatcher(NetworkFlowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 输入字符/清除字符
        if (s.length() > 0) {
            // The list is redrawn only when the mode changes, not on every keystroke.
            if (activity.pendingAction != 1) {
                activity.pendingAction = 1;
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            if (activity.pendingAction == 1) {
                activity.adapter.notifyDataSetChanged();
            }
            activity.pendingAction = -1;
        }
        // 输入到11位手机号
        if (s.length() == 11) {
            activity.skipLengthCheck = true;
            activity.errorTipsView.setVisibility(View.GONE);
            activity.confirmTipsView.setVisibility(View.VISIBLE);
            activity.contactNameView.setText(activity.findRecommendName(s.toString()));
        } else {
            activity.skipLengthCheck = false;
            activity.contactNameView.setText("");
        }
        // 跳转到列表最底部
        activity.listView.setSelection(activity.adapter.getCount() + 1);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
