package com.welveren.gmcchh.widget;

import android.view.View;

/**
 * Forwards a tap on tv_right to OnRightClickListener.onRightClick; the listener is called without a
 * null check.
 */
class RightClickListener implements View.OnClickListener{
    final RoundedDialog dialog;
    final RoundedDialog.OnRightClickListener listener;

    RightClickListener(RoundedDialog dialog, RoundedDialog.OnRightClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onRightClick();
    }
}
