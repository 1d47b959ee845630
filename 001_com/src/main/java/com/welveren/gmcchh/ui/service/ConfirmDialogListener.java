/*
 * Handles the two buttons of the screen's detail dialog. OK starts the transfer submission and
 * then closes the dialog, while Cancel only closes it.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.SimpleMessageDialog;

class ConfirmDialogListener implements SimpleMessageDialog.SimpleDialogListener {
    final ProductAreaOptimizationFlowShift screen;

    ConfirmDialogListener(ProductAreaOptimizationFlowShift screen) {
        this.screen = screen;
    }

    @Override
    public void onOk() {
        screen.submitTransfer();
        screen.detailDialog.dismiss();
    }

    @Override
    public void onCancel() {
        screen.detailDialog.dismiss();
    }
}
