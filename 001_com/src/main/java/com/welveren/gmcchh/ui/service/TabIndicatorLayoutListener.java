/*
 * Sizes and places the tab underline once the layout is measured. It splits widths[0] into three
 * tabs and uses the current pager page to choose the margin and width.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class TabIndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RechargeRecordActivity activity;
    final int[] widths;

    TabIndicatorLayoutListener(RechargeRecordActivity activity, int[] widths) {
        this.activity = activity;
        this.widths = widths;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {

        // remove the listener
        activity.bottomLine.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int height = activity.bottomLine.getMeasuredHeight();

        // the start margin value from the xml
        int xmlLeftMargin = ((ViewGroup.MarginLayoutParams) activity.llBottomLineLayout.getLayoutParams()).leftMargin;
        // The divisor 3 matches the three pages handled below.
        int tabWidth = Math.round(widths[0] / 3.0f);
        int width = tabWidth - xmlLeftMargin;
        int leftMargin = 0;
        // With widths[0] at 1080 and an xml margin of 20, tabWidth is 360. Page 0 gives left 0 and
        // width 340, page 1 gives left 340 and width 360, and page 2 gives left 700 and width 340.
        // Any other page gives width 0.
        switch (activity.vpContent.getCurrentItem()) {
        case 0:
            leftMargin = 0;
            break;
        case 1:
            leftMargin = tabWidth - xmlLeftMargin;
            width = tabWidth;
            break;
        case 2:
            leftMargin = tabWidth + tabWidth - xmlLeftMargin;
            width = tabWidth - xmlLeftMargin;
            break;
        default:
            leftMargin = 0;
            width = 0;
            break;
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.setMargins(leftMargin, 0, 0, 0);
        activity.bottomLine.setLayoutParams(lp);
    }
}
