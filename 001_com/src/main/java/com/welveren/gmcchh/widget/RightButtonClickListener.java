package com.welveren.gmcchh.widget;

import android.view.View;

/**
 * Right button handler for CustomAlertDialog.
 */
class RightButtonClickListener implements View.OnClickListener {

    private final CustomAlertDialog dialog;
    private final CustomAlertDialog.DialogButtonListener listener;

    /**
     * @param customAlertDialog
     */
    RightButtonClickListener(final CustomAlertDialog customAlertDialog,
            final CustomAlertDialog.DialogButtonListener listener) {
        this.dialog = customAlertDialog;
        this.listener = listener;
    }

    /**
     * Dismissal is skipped when RIGHT_BUTTON_NOT_DISMISS is in notDismissButtons. A non-null
     * listener is then notified.
     */
    @Override
    public void onClick(View view) {
        if (!dialog.notDismissButtons
                .contains(CustomAlertDialog.DialogButtonNotDismiss.RIGHT_BUTTON_NOT_DISMISS)) {
            dialog.dialog.dismiss();
        }
        if (listener != null) {
            listener.onClick();
        }
    }
}
