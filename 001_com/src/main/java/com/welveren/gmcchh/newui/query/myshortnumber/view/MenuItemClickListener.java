package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.thirdparty.swipemenulistview.sample.PullToRefreshSwipeMenuListView;
import swipemenu.SwipeMenu;

/**
 * Swipe menu taps go straight to presenter.confirmQuitGroup, which needs the presenter set in initData.
 */
class MenuItemClickListener implements PullToRefreshSwipeMenuListView.OnMenuItemClickListener{
		final MyShortColonyFragment fragment;

		MenuItemClickListener(MyShortColonyFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onMenuItemClick(int position,
				SwipeMenu menu, int index) {
			fragment.presenter.confirmQuitGroup(position,menu,index);
		}
    }
