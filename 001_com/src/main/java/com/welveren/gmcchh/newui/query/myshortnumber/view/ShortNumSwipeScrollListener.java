package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

import com.welveren.gmcchh.thirdparty.swipemenulistview.sample.PullToRefreshSwipeMenuListView;

/**
 * a hides and b shows the arrow of a row; both do nothing while the adapter is null.
 */
class ShortNumSwipeScrollListener implements PullToRefreshSwipeMenuListView.OnSwipeScrollListener{
    final MyShortFamilyFragment fragment;
    ShortNumSwipeScrollListener(MyShortFamilyFragment fragment){
        this.fragment = fragment;
    }
    @Override public void onItemShown(int i) {
        if (fragment.adapter != null) {
            // Rows whose view type is -1, Adapter.IGNORE_ITEM_VIEW_TYPE, are skipped.
            if (fragment.adapter.getItemViewType(i) != -1) {
                // Adds the header count to turn an adapter row into a list row; with one header,
                // row 3 becomes 4.
                i += fragment.listView.getHeaderViewsCount();
                fragment.setArrowVisibility(i, View.GONE);
            }
        }
    }
    @Override public void onItemHidden(int i) {
        if (fragment.adapter != null) {
            if (fragment.adapter.getItemViewType(i) != -1) {
                i += fragment.listView.getHeaderViewsCount();
                fragment.setArrowVisibility(i, View.VISIBLE);
            }
        }
    }
}
