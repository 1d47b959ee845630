/*
 * Clickable span that closes the screen's success dialog and opens the flow transfer record
 * screen. It is drawn in a fixed blue with no underline.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.welveren.mobile.util.IntentRouter;

/**
 * 流量转移记录点击响应
 */
class SelsaZoRecordSpan extends ClickableSpan {
    final ProductAreaOptimizationFlowShift screen;

    SelsaZoRecordSpan(ProductAreaOptimizationFlowShift screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View widget) {
        screen.successDialog.dismiss();
        // 跳转至流量转移记录界面
        Intent intent = new Intent("com.welveren.gmcchh.SelsaZoRecord");
        IntentRouter.getInstance().startGuardedIntent(screen, intent, true);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link style first, and the two lines after it replace that
        // style's colour and underline.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0085d0"));
        ds.setUnderlineText(false);
    }
}
