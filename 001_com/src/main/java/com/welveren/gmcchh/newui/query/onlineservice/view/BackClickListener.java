/*
 * Debounced click handler that the generated view binding attaches to the header back button; each
 * accepted click calls finishActivity, which either steps back in the web history or closes the
 * screen.
 */
package com.welveren.gmcchh.newui.query.onlineservice.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final OnlineServiceActivity_ViewBinding binding;
    final OnlineServiceActivity activity;

    BackClickListener(OnlineServiceActivity_ViewBinding binding, OnlineServiceActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.finishActivity();
    }
}
