/*
 * Debounced click handler for the family-detail activity, built with its view binding. Accepted
 * clicks are passed to the activity's onClickEvents, which branches on the clicked view.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FamilyDetailClickListener extends DebouncingOnClickListener {
	final MyShortFamilyDetailActivity_ViewBinding binding;
	final MyShortFamilyDetailActivity activity;

	FamilyDetailClickListener(MyShortFamilyDetailActivity_ViewBinding binding, MyShortFamilyDetailActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.onClickEvents(view);
	}
}
