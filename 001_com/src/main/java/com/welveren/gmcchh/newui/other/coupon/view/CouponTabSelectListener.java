/*
 * On a tab click, shows the exchange and donate button row only for tab index 0, then moves the
 * pager to the same index so the selected tab and the page stay matched.
 */
package com.welveren.gmcchh.newui.other.coupon.view;

import android.view.View;

import com.welveren.gmcchh.widget.ThreeTabView;

class CouponTabSelectListener implements ThreeTabView.OnTabSelectListener {
    final CouponActivity activity;

    CouponTabSelectListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int pos, String name) {
        if (pos == 0) {
            activity.mLlButtonArea.setVisibility(View.VISIBLE);
        } else {
            activity.mLlButtonArea.setVisibility(View.GONE);
        }
        activity.mVpContentArea.setCurrentItem(pos);
    }
}
