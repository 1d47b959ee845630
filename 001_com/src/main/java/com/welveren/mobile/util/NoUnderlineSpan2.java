/*
 * A clickable text span that only changes styling: it paints its text in the global_style_blue
 * color resource with no underline, and its click handler does nothing.
 */
package com.welveren.mobile.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.welveren.gmcchh.R;

public class NoUnderlineSpan2 extends ClickableSpan {

    private Context context;

    private TextPaint paint;

    public NoUnderlineSpan2(@android.support.annotation.NonNull Context context) {
        this.context=context;

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        paint=ds;
        ds.setColor(context.getResources().getColor(R.color.global_style_blue));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
