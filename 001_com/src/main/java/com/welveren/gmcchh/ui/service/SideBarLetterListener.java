/*
 * Scrolls the country list to the letter chosen on the side bar and shows that letter in the
 * indicator text.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.SideBar;

/**
 * 侧边字母滑动事件处理
 */
class SideBarLetterListener implements SideBar.OnSideBarLetterListener {
    final RoamingSubscriptionDetailsActivity activity;

    SideBarLetterListener(RoamingSubscriptionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        // Only the first character is used, so letter must be non-empty. A result of -1 means
        // there is no such section, and the list then stays where it is.
        int position = activity.countryAdapter.getPositionForSection(letter.charAt(0));
        activity.letterText.setText(letter);
        if (position != -1) {
            activity.countryListView.setSelection(position);
        }
    }
}
