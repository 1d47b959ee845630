/*
 * Debounced click handler that the view binding attaches to the header refresh text; like the
 * overlay handler it calls refresh, so both entry points reload the page the same way.
 */
package com.welveren.gmcchh.newui.query.onlineservice.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReloadClickListener extends DebouncingOnClickListener {
    final OnlineServiceActivity_ViewBinding binding;
    final OnlineServiceActivity activity;

    ReloadClickListener(OnlineServiceActivity_ViewBinding binding, OnlineServiceActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.refresh();
    }
}
