/*
 * Consumes every long press by returning true, so no further long-click handling runs for the
 * rich-text view.
 */
package com.welveren.gmcchh.widget;

import android.view.View;

class NoLongClickListener implements View.OnLongClickListener{
    final RoundedDialog dialog;

    NoLongClickListener(RoundedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
