package com.welveren.gmcchh.widget;

import android.view.View;

/**
 * Middle button handler for CustomAlertDialog.
 */
class MiddleButtonClickListener implements View.OnClickListener {

    private final CustomAlertDialog dialog;
    private final CustomAlertDialog.DialogButtonListener listener;

    /**
     * @param customAlertDialog
     */
    MiddleButtonClickListener(final CustomAlertDialog customAlertDialog,
            final CustomAlertDialog.DialogButtonListener listener) {
        this.dialog = customAlertDialog;
        this.listener = listener;
    }

    /**
     * The dialog stays open only if MIDDLE_BUTTON_NOT_DISMISS is listed. The listener is called
     * next, when it is not null.
     */
    @Override
    public void onClick(View view) {
        if (!dialog.notDismissButtons
                .contains(CustomAlertDialog.DialogButtonNotDismiss.MIDDLE_BUTTON_NOT_DISMISS)) {
            dialog.dialog.dismiss();
        }
        if (listener != null) {
            listener.onClick();
        }
    }
}
