/*
 * Tied to one coupon when the exchange dialog opens. On confirm, it passes that coupon's number to
 * the presenter's checkCoupon and then dismisses the activity's shared dialog.
 */
package com.welveren.gmcchh.newui.other.coupon.view;

import com.welveren.gmcchh.newui.other.coupon.data.entity.CouponBean;
import com.welveren.gmcchh.widget.RoundedDialog;

class ExchangeConfirmListener implements RoundedDialog.OnSingleButtonClickListener {
    final CouponActivity activity;
    final CouponBean.ECoupon coupon;

    ExchangeConfirmListener(CouponActivity activity, CouponBean.ECoupon coupon) {
        this.activity = activity;
        this.coupon = coupon;
    }

    @Override
    public void onClick() {
        activity.presenter.checkCoupon(coupon.ecouponNumber);
        activity.confirmDialog.dismiss();
    }
}
