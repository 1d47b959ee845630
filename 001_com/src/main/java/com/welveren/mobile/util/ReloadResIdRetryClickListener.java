/*
 * Retry click handler for ReloadStateView; it calls the owner's reloadListener as it stands at
 * click time, passing the view and the owner.
 */
package com.welveren.mobile.util;

import android.view.View;

class ReloadResIdRetryClickListener implements View.OnClickListener {

    final ReloadStateView owner;

    ReloadResIdRetryClickListener(ReloadStateView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.reloadListener.onReload(v, owner);
    }
}
