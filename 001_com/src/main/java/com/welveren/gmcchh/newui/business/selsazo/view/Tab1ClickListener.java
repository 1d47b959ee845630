/*
 * Debounced click listener for the first tab container; it forwards the clicked view to the
 * activity's shared onClick, as every other tab listener does.
 */
package com.welveren.gmcchh.newui.business.selsazo.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Tab1ClickListener extends DebouncingOnClickListener {
  final SelsaZoRecordActivity_ViewBinding outerBinding;

  final SelsaZoRecordActivity activity;

  Tab1ClickListener(SelsaZoRecordActivity_ViewBinding binding,
      SelsaZoRecordActivity activity) {
    outerBinding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
