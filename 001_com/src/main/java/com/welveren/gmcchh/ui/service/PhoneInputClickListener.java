/*
 * Confirm handler for the coupon dialog's phone field. It checks the number, closes the dialog and
 * then starts either a recipient query or a gift transfer for the selected coupon.
 */
package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;
import android.view.View;

import com.welveren.mobile.util.ToastUtils;

class PhoneInputClickListener implements View.OnClickListener {
    final MyCardBagActivity.EcouponDialog holder;

    PhoneInputClickListener(MyCardBagActivity.EcouponDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The trimmed text must be exactly 11 characters long. The characters themselves are not
        // checked to be digits.
        if (TextUtils.isEmpty(holder.codeInput.getText().toString().trim()) || holder.codeInput.getText().toString().trim().length() != 11) {
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }
        if (holder.alertDialog != null) {
            holder.alertDialog.dismiss();
            holder.builder = null;
            // When inputDisabled is set, the query path runs and the typed number is not used.
            if (holder.inputDisabled) {
                holder.queryRecipient(holder.cardBagActivity.selectedCouponId);
            } else {
                holder.sendGift(holder.cardBagActivity.selectedCouponId, holder.codeInput.getText().toString().trim());
            }
        }
    }
}
