/*
 * Click listener set by ReloadStateView that forwards the click to the owner's reloadListener, as
 * read at click time.
 */
package com.welveren.mobile.util;

import android.view.View;

class ReloadCallbackClickListener implements View.OnClickListener {

    final ReloadStateView owner;

    ReloadCallbackClickListener(ReloadStateView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.reloadListener.onReload(v, owner);
    }
}
