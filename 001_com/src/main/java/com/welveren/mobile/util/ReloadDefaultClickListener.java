/*
 * Forwards a click on the error view to owner.reloadListener, using whichever listener the owner
 * holds when the click happens.
 */
package com.welveren.mobile.util;

import android.view.View;

class ReloadDefaultClickListener implements View.OnClickListener {

    final ReloadStateView owner;

    ReloadDefaultClickListener(ReloadStateView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.reloadListener.onReload(v, owner);
    }
}
