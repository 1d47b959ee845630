/*
 * An underline span whose draw step turns the underline off, so the text it covers is painted
 * without one. It does not call super, so other paint settings are left as they are.
 */
package com.welveren.gmcchh.newui.business.productdetails.presenter;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * 去掉字符串下划线
 * 
 *
 */
public class NoUnderlineSpan extends UnderlineSpan {

    public NoUnderlineSpan() {
        super();
    }

    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(false);
    }

}
