/*
 * Marks a range of text as clickable through Android's ClickableSpan, but the click handler does
 * nothing, so the span gives only ClickableSpan's link styling and click handling.
 */
package com.welveren.gmcchh.newui.business.productdetails.presenter;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文本中可点击的子串
 * 
 *
 */
public class ClickableLinkSpan extends ClickableSpan {

    private Context context;
    private String value;

    public ClickableLinkSpan(Context context, String value) {
        this.context = context;
        this.value = value;
    }

    /**
     * The body is left empty, so tapping the span starts no action from this class.
     */
    @Override
    public void onClick(View widget) {
        // 点击不做处理
    }
}
