/*
 * Debounced click listener that the binding puts on the no-data view; each tap calls
 * MemberMainActivity.onClickEvent, which shows the spinner and queries member info again.
 */
package com.welveren.gmcchh.newui.other.member.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MemberNoDataClickListener extends DebouncingOnClickListener {
  final MemberMainActivity_ViewBinding binding;
  final MemberMainActivity activity;

  MemberNoDataClickListener(MemberMainActivity_ViewBinding binding, MemberMainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickEvent(view);
  }
}
