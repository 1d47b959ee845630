package com.welveren.gmcchh.newui.other.coupon.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * DebouncingOnClickListener drops a click that closely follows another. The rest go to
 * activity.onClick.
 */
class CouponClickListener1 extends DebouncingOnClickListener {
  final CouponActivity_ViewBinding binding;
  final CouponActivity activity;

  CouponClickListener1(CouponActivity_ViewBinding binding, CouponActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view is passed through unchanged, so onClick can tell which bound view fired.
    activity.onClick(view);
  }
}
