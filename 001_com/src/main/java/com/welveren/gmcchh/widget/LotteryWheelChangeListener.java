/*
 * Listens for value changes on the lottery dialog's wheels; it checks whether the dialog is
 * spinning and does nothing else.
 */
package com.welveren.gmcchh.widget;

class LotteryWheelChangeListener implements OnWheelChangedListener {
	final LotteryDialog dialog;

	LotteryWheelChangeListener(LotteryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if(!dialog.spinning){
			
		}

	}

}
