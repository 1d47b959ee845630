package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.RoundedDialog;

/**
 * Single-button handler that only dismisses the screen's success dialog.
 */
final class DismissDialogListener2 implements RoundedDialog.OnSingleButtonClickListener {
    final ProductAreaOptimizationFlowShift screen;

    DismissDialogListener2(ProductAreaOptimizationFlowShift screen) {
        this.screen = screen;
    }

    @Override
    public void onClick() {
        screen.successDialog.dismiss();
    }
}
