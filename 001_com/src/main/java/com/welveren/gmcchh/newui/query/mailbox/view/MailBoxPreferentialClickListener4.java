package com.welveren.gmcchh.newui.query.mailbox.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * This has the same forwarding as the other preferential listeners, so the activity tells clicks
 * apart by the view it receives.
 */
class MailBoxPreferentialClickListener4 extends DebouncingOnClickListener {
    final MailBoxPreferentialActivity_ViewBinding binding;
    final MailBoxPreferentialActivity activity;

    MailBoxPreferentialClickListener4(MailBoxPreferentialActivity_ViewBinding binding, MailBoxPreferentialActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickEvent(view);
    }
}
