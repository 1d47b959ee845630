package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;
import android.widget.Adapter;

import com.welveren.gmcchh.thirdparty.swipemenulistview.sample.PullToRefreshSwipeMenuListView;

/**
 * Positions arrive adapter-relative. Adding the header count converts them; for example, with 2
 * headers, item 0 becomes list position 2.
 */
class MenuStateListener implements PullToRefreshSwipeMenuListView.OnSwipeScrollListener{
		final MyShortColonyFragment fragment;

		MenuStateListener(MyShortColonyFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemHidden(int position) {
			if(fragment.listAdapter==null)
			{
				return;
			}
			// Rows whose view type is IGNORE_ITEM_VIEW_TYPE have no arrow view, so they are left alone.
			if(fragment.listAdapter.getItemViewType(position)==Adapter.IGNORE_ITEM_VIEW_TYPE)
			{
				// this item type has no arrow
			}else
			{
	            position = fragment.listView.getHeaderViewsCount()+position;
	        	fragment.setArrowVisibility(position, View.GONE);
			}
		}

		@Override
		public void onItemShown(int position) {
			if(fragment.listAdapter==null)
			{
				return;
			}
			if(fragment.listAdapter.getItemViewType(position)==Adapter.IGNORE_ITEM_VIEW_TYPE)
			{
				// this item type has no arrow
			}else
			{
	            position = fragment.listView.getHeaderViewsCount()+position;
	        	fragment.setArrowVisibility(position, View.VISIBLE);
			}
		}
    }
