package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;
import android.widget.Adapter;

import com.welveren.gmcchh.thirdparty.swipemenulistview.sample.PullToRefreshSwipeMenuListView;

/**
 * onItemShown hides and onItemHidden shows the arrow of a row; both do nothing while the adapter
 * is null.
 */
class ShortNumSwipeScrollListener implements PullToRefreshSwipeMenuListView.OnSwipeScrollListener{
    final MyShortFamilyFragment fragment;
    ShortNumSwipeScrollListener(MyShortFamilyFragment fragment){
        this.fragment = fragment;
    }
    @Override public void onItemShown(int position) {
        if (fragment.adapter != null) {
            // Rows whose view type is Adapter.IGNORE_ITEM_VIEW_TYPE are skipped.
            if (fragment.adapter.getItemViewType(position) != Adapter.IGNORE_ITEM_VIEW_TYPE) {
                // Adds the header count to turn an adapter row into a list row; with one header,
                // row 3 becomes 4.
                position += fragment.listView.getHeaderViewsCount();
                fragment.setArrowVisibility(position, View.GONE);
            }
        }
    }
    @Override public void onItemHidden(int position) {
        if (fragment.adapter != null) {
            if (fragment.adapter.getItemViewType(position) != Adapter.IGNORE_ITEM_VIEW_TYPE) {
                position += fragment.listView.getHeaderViewsCount();
                fragment.setArrowVisibility(position, View.VISIBLE);
            }
        }
    }
}
