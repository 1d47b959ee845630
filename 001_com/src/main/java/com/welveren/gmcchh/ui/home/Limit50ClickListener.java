/*
 * Handles choosing the 50 M limit in the limit popup for one flow member. It enters limit-edit
 * mode and disables the 50 option while enabling 100, 200 and custom, so the chosen option cannot
 * be picked twice. It records 50 as customLimit, updates the label, dismisses the popup and begins
 * the edit through startLimitEdit.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.FlowDetail;

/**
 * 	限额50选择监听器
 */
class Limit50ClickListener implements View.OnClickListener {

	final FlowGivenActivity activity;
	final View option50;
	final View option100;
	final View option200;
	final View optionCustom;
	final TextView limitText;
	final PopupWindow popup;
	final FlowDetail.DetailLimit member;

	Limit50ClickListener(FlowGivenActivity activity, View option50, View option100,
			View option200, View optionCustom, TextView limitText, PopupWindow popup,
			FlowDetail.DetailLimit member) {
		this.activity = activity;
		this.option50 = option50;
		this.option100 = option100;
		this.option200 = option200;
		this.optionCustom = optionCustom;
		this.limitText = limitText;
		this.popup = popup;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		activity.editMode = FlowGivenActivity.MODE_LIMIT;
		option50.setEnabled(false);
		option100.setEnabled(true);
		option200.setEnabled(true);
		optionCustom.setEnabled(true);
		activity.customLimit = 50;
		limitText.setText("限额50.00M");
		popup.dismiss();
		activity.startLimitEdit(member);
	}

}
