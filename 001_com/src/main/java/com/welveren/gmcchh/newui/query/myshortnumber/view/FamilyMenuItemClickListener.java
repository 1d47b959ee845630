/*
 * Forwards a swipe-menu item click on the family list to the fragment's presenter, passing the
 * fragment's activity with the row position, the menu and the chosen item index unchanged.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.thirdparty.swipemenulistview.sample.PullToRefreshSwipeMenuListView;
import swipemenu.SwipeMenu;

class FamilyMenuItemClickListener implements PullToRefreshSwipeMenuListView.OnMenuItemClickListener {
    final MyShortFamilyFragment fragment;

    FamilyMenuItemClickListener(MyShortFamilyFragment myShortFamilyFragment) {
        this.fragment = myShortFamilyFragment;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        fragment.familyPresenter.onMemberClick(fragment.activity, position, menu, index);
    }
}
