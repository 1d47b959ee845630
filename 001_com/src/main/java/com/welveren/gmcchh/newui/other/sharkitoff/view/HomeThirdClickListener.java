/*
 * Hands taps to SharkItOffHomeActivity.onClickEvent. The ButterKnife debouncing base keeps rapid
 * repeat taps from reaching doClick.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeThirdClickListener extends DebouncingOnClickListener {
  final SharkItOffHomeActivity_ViewBinding binding;

  final SharkItOffHomeActivity target;

  HomeThirdClickListener(SharkItOffHomeActivity_ViewBinding binding, SharkItOffHomeActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickEvent(view);
  }
}
