/*
 * Debounced click handler that the view binding attaches to the loading overlay container; a click
 * calls refresh, which steps back from the bundled error page or reloads the current page.
 */
package com.welveren.gmcchh.newui.query.onlineservice.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoadingContainerClickListener extends DebouncingOnClickListener {
    final OnlineServiceActivity_ViewBinding binding;
    final OnlineServiceActivity activity;

    LoadingContainerClickListener(OnlineServiceActivity_ViewBinding binding, OnlineServiceActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.refresh();
    }
}
