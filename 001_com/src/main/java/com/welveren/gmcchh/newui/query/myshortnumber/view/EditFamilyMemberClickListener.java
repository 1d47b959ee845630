/*
 * Debounced click handler that holds the edit activity and its view binding. Butterknife's
 * DebouncingOnClickListener filters rapid repeat taps, and each tap that gets through goes to
 * onClickEvents.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditFamilyMemberClickListener extends DebouncingOnClickListener {
	final MyShortEditFamilyMemberActivity_ViewBinding binding;
	final MyShortEditFamilyMemberActivity activity;

	EditFamilyMemberClickListener(MyShortEditFamilyMemberActivity_ViewBinding binding, MyShortEditFamilyMemberActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.onClickEvents(view);
	}
}
