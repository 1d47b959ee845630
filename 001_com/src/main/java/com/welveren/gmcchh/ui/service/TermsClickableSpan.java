/*
 * Link span for the terms phrase in the tips, drawn in a fixed colour without underline; tapping
 * it opens the same instructions page as the other links.
 */
package com.welveren.gmcchh.ui.service;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class TermsClickableSpan extends ClickableSpan {
    final EVoucherExchangeFragment fragment;

    TermsClickableSpan(EVoucherExchangeFragment f) {
        fragment = f;
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Called after super so these settings override the default link colour and underline.
        ds.setColor(Color.parseColor("#0DAFF0"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        fragment.openWebPage("070", "积分兑换电子券兑换说明");

    }
}
