/*
 * Shows a toast naming the row position and the index of the tapped swipe menu button, for example
 * row 2 with button 0.
 */
package adapter;

import com.welveren.gmcchh.thirdparty.swipemenulistview.sample.PullToRefreshSwipeMenuListView;
import com.welveren.mobile.util.ToastUtils;
import swipemenu.SwipeMenu;

class SwipeMenuItemClickListener implements PullToRefreshSwipeMenuListView.OnMenuItemClickListener {
    final MemberAdapter host;

    SwipeMenuItemClickListener(MemberAdapter host) {
        this.host = host;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        String message = "你点击了第" + position + "行 ";
        message += "第" + index + "个按钮";
        ToastUtils.showToast(message);
    }
}
