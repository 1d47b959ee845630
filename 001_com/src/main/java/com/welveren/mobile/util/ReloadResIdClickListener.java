/*
 * Passes a click to the owning ReloadStateView's current reloadListener, together with the clicked
 * view and the owner itself.
 */
package com.welveren.mobile.util;

import android.view.View;

class ReloadResIdClickListener implements View.OnClickListener {

    final ReloadStateView owner;

    ReloadResIdClickListener(ReloadStateView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.reloadListener.onReload(v, owner);
    }
}
