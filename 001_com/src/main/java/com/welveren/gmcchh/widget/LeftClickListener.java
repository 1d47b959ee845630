/*
 * Forwards a tap on tv_left, wired by RoundedDialog.setOnLeftClickListener, to the caller's
 * onClick without dismissing the dialog.
 */
package com.welveren.gmcchh.widget;

import android.view.View;

class LeftClickListener implements View.OnClickListener{
    final RoundedDialog dialog;
    final RoundedDialog.OnLeftClickListener listener;

    LeftClickListener(RoundedDialog dialog, RoundedDialog.OnLeftClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick();
    }
}
