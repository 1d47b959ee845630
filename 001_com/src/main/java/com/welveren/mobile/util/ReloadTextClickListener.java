/*
 * Hands a click to the owner's current reloadListener, passing the clicked view and the owning
 * ReloadStateView.
 */
package com.welveren.mobile.util;

import android.view.View;

class ReloadTextClickListener implements View.OnClickListener {

    final ReloadStateView owner;

    ReloadTextClickListener(ReloadStateView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.reloadListener.onReload(v, owner);
    }
}
