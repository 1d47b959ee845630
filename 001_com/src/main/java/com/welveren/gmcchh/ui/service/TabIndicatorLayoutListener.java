package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Sizes and places the tab underline once, after layout, for the current pager page.
 */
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
        int xml_left_margin = ((ViewGroup.MarginLayoutParams) activity.llBottomLineLayout.getLayoutParams()).leftMargin;
        // Each tab is a third of widths[0], rounded. With 360 and an xml margin of 10: page 0 gets
        // margin 0 and width 110, page 1 margin 110 and width 120, page 2 margin 230 and width
        // 110.
        int text_view_width2 = Math.round(widths[0] / 3.0f);
        int width = text_view_width2 - xml_left_margin;
        int left_margin = 0;
        switch (activity.vpContent.getCurrentItem()) {
        case 0:
            left_margin = 0;
            break;
        case 1:
            left_margin = text_view_width2 - xml_left_margin;
            width = text_view_width2;
            break;
        case 2:
            left_margin = text_view_width2 + text_view_width2 - xml_left_margin;
            width = text_view_width2 - xml_left_margin;
            break;
        default:
            left_margin = 0;
            // Any other page gets a zero-width underline.
            width = 0;
            break;
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.setMargins(left_margin, 0, 0, 0);
        activity.bottomLine.setLayoutParams(lp);
    }
}
