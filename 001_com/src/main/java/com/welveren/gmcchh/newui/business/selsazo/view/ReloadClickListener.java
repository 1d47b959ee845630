/*
 * Debounced click listener for the reload area; the binding creates it and attaches it to
 * txt_reload, and unbind removes it again, and each click goes to the activity's shared onClick.
 */
package com.welveren.gmcchh.newui.business.selsazo.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReloadClickListener extends DebouncingOnClickListener {
  final SelsaZoRecordActivity_ViewBinding outerBinding;

  final SelsaZoRecordActivity activity;

  ReloadClickListener(SelsaZoRecordActivity_ViewBinding binding,
      SelsaZoRecordActivity activity) {
    outerBinding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
