/*
 * Debounced click listener attached to the third tab container by the binding constructor; each
 * click passes the view to the activity's single onClick.
 */
package com.welveren.gmcchh.newui.business.selsazo.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Tab3ClickListener extends DebouncingOnClickListener {
  final SelsaZoRecordActivity_ViewBinding outerBinding;

  final SelsaZoRecordActivity activity;

  Tab3ClickListener(SelsaZoRecordActivity_ViewBinding binding,
      SelsaZoRecordActivity activity) {
    outerBinding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
