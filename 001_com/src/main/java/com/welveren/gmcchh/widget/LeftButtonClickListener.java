package com.welveren.gmcchh.widget;

import android.view.View;

/**
 * Left button handler for CustomAlertDialog.
 */
class LeftButtonClickListener implements View.OnClickListener {

    private final CustomAlertDialog dialog;
    private final CustomAlertDialog.DialogButtonListener listener;

    /**
     * @param customAlertDialog
     */
    LeftButtonClickListener(final CustomAlertDialog customAlertDialog,
            final CustomAlertDialog.DialogButtonListener listener) {
        dialog = customAlertDialog;
        this.listener = listener;
    }

    /**
     * Dismisses unless LEFT_BUTTON_NOT_DISMISS is listed. The listener runs afterwards either way
     * and may be null.
     */
    @Override
    public void onClick(View view) {
        if (!dialog.notDismissButtons
                .contains(CustomAlertDialog.DialogButtonNotDismiss.LEFT_BUTTON_NOT_DISMISS)) {
            dialog.dialog.dismiss();
        }
        if (listener != null) {
            listener.onClick();
        }
    }
}
