package com.welveren.gmcchh.newui.other.coupon.view;

import com.welveren.gmcchh.newui.other.coupon.data.entity.CouponBean;
import com.welveren.gmcchh.widget.RoundedDialog;

/**
 * Runs when the coupon dialog's single button is pressed. It submits only if the typed text passes
 * isValidPhone.
 */
class CouponConfirmListener implements RoundedDialog.OnSingleButtonClickListener {
  final CouponActivity activity;
  final CouponBean.ECoupon coupon;

  CouponConfirmListener(CouponActivity activity, CouponBean.ECoupon coupon) {
    this.activity = activity;
    this.coupon = coupon;
  }

  @Override
  public void onClick() {
    String phone = activity.couponInput.getText().toString();
    if (activity.isValidPhone(phone)) {
      activity.presenter.giftCoupon(coupon.ecouponNumber, phone);
      // The dialog is dismissed only after a valid submit. Invalid input goes to the other branch
      // instead.
      activity.confirmDialog.dismiss();
    } else {
      // re-show the dialog (transferCoupon) and keep what was typed
      activity.transferCoupon(coupon);
      // Typed text is written back after transferCoupon so the field ends up holding it.
      activity.couponInput.setText(phone);
      // The cursor goes after the last character, for example index 5 for "12345".
      activity.couponInput.setSelection(phone.length());
    }
  }
}
