package com.welveren.gmcchh.newui.query.invoice.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * After one click is handled, further clicks on any debounced view are ignored until the next
 * frame. Each accepted click goes to activity.onClickEvent.
 */
class InvoiceDetailSecondClickListener extends DebouncingOnClickListener {
    final InvoiceDetailActivity_ViewBinding binding;
    final InvoiceDetailActivity activity;

    InvoiceDetailSecondClickListener(InvoiceDetailActivity_ViewBinding binding, InvoiceDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p) {
        activity.onClickEvent(p);
    }
}
