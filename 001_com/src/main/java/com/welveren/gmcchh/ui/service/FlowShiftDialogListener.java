/*
 * SimpleMessageDialog listener for the flow-shift screen: cancel dismisses that screen's
 * hintDialog, while onOk has no effect here.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.SimpleMessageDialog;

class FlowShiftDialogListener implements SimpleMessageDialog.SimpleDialogListener {

	final ProductAreaOptimizationFlowShift shift;

	FlowShiftDialogListener(final ProductAreaOptimizationFlowShift shift) {
		this.shift = shift;
	}

	@Override
	public void onOk() {
	}

	@Override
	public void onCancel() {
		shift.hintDialog.dismiss();
	}
}
