/*
 * Click listener whose handler does nothing, so a click on its view has no effect.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

/**
 * 	空点击监听器
 */
class EmptyClickListener implements View.OnClickListener {

	final FlowGivenActivity.FlowMemberAdapter holder;

	EmptyClickListener(FlowGivenActivity.FlowMemberAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
	}

}
