/*
 * Debounced click listener for the second tab container; it hands the view to the activity's
 * common onClick, the same handler the reload and back listeners use.
 */
package com.welveren.gmcchh.newui.business.selsazo.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Tab2ClickListener extends DebouncingOnClickListener {
  final SelsaZoRecordActivity_ViewBinding outerBinding;

  final SelsaZoRecordActivity activity;

  Tab2ClickListener(SelsaZoRecordActivity_ViewBinding binding,
      SelsaZoRecordActivity activity) {
    outerBinding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
