/*
 * Sends clicks to owner.reloadListener.onReload, so whichever callback was set on the
 * ReloadStateView most recently is the one that runs.
 */
package com.welveren.mobile.util;

import android.view.View;

class ReloadRetryClickListener implements View.OnClickListener {

    final ReloadStateView owner;

    ReloadRetryClickListener(ReloadStateView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.reloadListener.onReload(v, owner);
    }
}
