/*
 * Handles choosing the 100 M limit in the limit popup for one flow member. It puts the activity
 * into limit-edit mode and disables the 100 option while enabling the other three, so the current
 * choice cannot be picked again. It then shows the new limit, closes the popup and starts the
 * edit. After a successful request, MemberLimitCallback writes the customLimit value to the
 * member.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.FlowDetail;

class Limit100ClickListener implements View.OnClickListener {

	final FlowGivenActivity activity;
	final View option50;
	final View option100;
	final View option200;
	final View optionCustom;
	final TextView limitText;
	final PopupWindow popup;
	final FlowDetail.DetailLimit member;

	Limit100ClickListener(FlowGivenActivity activity, View option50, View option100,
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
		option50.setEnabled(true);
		option100.setEnabled(false);
		option200.setEnabled(true);
		optionCustom.setEnabled(true);
		activity.customLimit = 100;
		limitText.setText("限额100.00M");
		popup.dismiss();
		activity.startLimitEdit(member);
	}

}
