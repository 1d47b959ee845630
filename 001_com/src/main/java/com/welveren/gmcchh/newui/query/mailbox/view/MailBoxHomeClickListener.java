/*
 * Forwards each click that butterknife's DebouncingOnClickListener lets through to
 * activity.onClickEvent, passing the clicked view unchanged; the stored binding is held but not
 * read here.
 */
package com.welveren.gmcchh.newui.query.mailbox.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MailBoxHomeClickListener extends DebouncingOnClickListener {
    final MailBoxHomeActivity_ViewBinding binding;
    final MailBoxHomeActivity activity;

    MailBoxHomeClickListener(MailBoxHomeActivity_ViewBinding binding, MailBoxHomeActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }


    @Override
    public void doClick(View view) {
        activity.onClickEvent(view);
    }

}
