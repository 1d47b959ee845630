/*
 * Debounced click listener that the view binding attaches to the header back button; each tap
 * calls MemberMainActivity.onClickEvent, which calls onBackPressed for that id.
 */
package com.welveren.gmcchh.newui.other.member.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MemberBackClickListener extends DebouncingOnClickListener {
  final MemberMainActivity_ViewBinding binding;
  final MemberMainActivity activity;

  MemberBackClickListener(MemberMainActivity_ViewBinding binding, MemberMainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickEvent(view);
  }
}
