/*
 * Forwards a click on a SharkActivityExplianActivity view to its onClickEvent. The debouncing
 * ButterKnife base class drops rapid repeat taps before doClick runs.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExplainFirstClickListener extends DebouncingOnClickListener {
  final SharkActivityExplianActivity_ViewBinding binding;

  final SharkActivityExplianActivity target;

  ExplainFirstClickListener(SharkActivityExplianActivity_ViewBinding binding,
      SharkActivityExplianActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickEvent(view);
  }
}
