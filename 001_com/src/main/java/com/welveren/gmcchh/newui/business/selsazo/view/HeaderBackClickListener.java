/*
 * Debounced click listener for the header back button; it hands the clicked view to the activity's
 * shared onClick, and the binding constructor creates and attaches it.
 */
package com.welveren.gmcchh.newui.business.selsazo.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HeaderBackClickListener extends DebouncingOnClickListener {
  final SelsaZoRecordActivity_ViewBinding outerBinding;

  final SelsaZoRecordActivity activity;

  HeaderBackClickListener(SelsaZoRecordActivity_ViewBinding binding,
      SelsaZoRecordActivity activity) {
    outerBinding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The reload, header back and five tab listeners all call this one method, so the activity
    // tells the source apart by the view passed in.
    activity.onClick(view);
  }
}
