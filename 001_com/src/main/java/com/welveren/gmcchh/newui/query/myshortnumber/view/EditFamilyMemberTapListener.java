/*
 * Debounced tap handler built from the edit activity's view binding. Repeat taps within the
 * debounce window are dropped, and accepted ones are forwarded unchanged to the activity's
 * onClickEvents.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditFamilyMemberTapListener extends DebouncingOnClickListener {
	final MyShortEditFamilyMemberActivity_ViewBinding binding;
	final MyShortEditFamilyMemberActivity activity;

	EditFamilyMemberTapListener(MyShortEditFamilyMemberActivity_ViewBinding binding, MyShortEditFamilyMemberActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.onClickEvents(view);
	}
}
