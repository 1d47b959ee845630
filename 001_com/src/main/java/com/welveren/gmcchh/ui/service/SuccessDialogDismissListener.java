package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.RoundedDialog;

/**
 * Single-button handler that only dismisses the screen's success dialog.
 */
final class SuccessDialogDismissListener implements RoundedDialog.OnSingleButtonClickListener {
    final ProductAreaOptimizationFlowShift screen;

    SuccessDialogDismissListener(ProductAreaOptimizationFlowShift screen) {
        this.screen = screen;
    }

    @Override
    public void onClick() {
        screen.successDialog.dismiss();
    }
}
