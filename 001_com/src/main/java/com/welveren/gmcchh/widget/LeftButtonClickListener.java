/*
 * Closes the wrapped dialog on click unless LEFT_BUTTON_NOT_DISMISS is listed in
 * notDismissButtons, then calls onAction on the callback if one was given. The close request
 * always comes first, and a null callback makes the click a plain close.
 */
package com.welveren.gmcchh.widget;

import android.view.View;

/**
 * Left button handler for CustomShareDialog.
 */
class LeftButtonClickListener implements View.OnClickListener {

    private final CustomShareDialog dialog;
    private final CustomShareDialog.ButtonCallback listener;

    LeftButtonClickListener(final CustomShareDialog dialog,
            final CustomShareDialog.ButtonCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (!dialog.notDismissButtons
                .contains(CustomShareDialog.DialogButtonNotDismiss.LEFT_BUTTON_NOT_DISMISS)) {
            dialog.dialog.dismiss();
        }
        if (listener != null) {
            listener.onAction();
        }
    }
}
