package com.welveren.gmcchh.newui.query.mailbox.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * This debounced listener forwards the clicked view to the activity; any difference between clicks
 * comes from that view.
 */
class MailBoxPreferentialClickListener extends DebouncingOnClickListener {
    final MailBoxPreferentialActivity_ViewBinding binding;
    final MailBoxPreferentialActivity activity;

    MailBoxPreferentialClickListener(MailBoxPreferentialActivity_ViewBinding binding, MailBoxPreferentialActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickEvent(view);
    }
}
