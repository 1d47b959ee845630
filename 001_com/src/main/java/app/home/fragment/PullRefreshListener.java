package app.home.fragment;

import com.welveren.gmcchh.thirdparty.XListView.XListView;

/**
 * Pull-to-refresh callbacks for the home list.
 */
class PullRefreshListener implements XListView.IXListViewListener {
    final HomeFragment fragment;

    PullRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The current refreshing value is passed before it is set, so the first pull passes false
        // and later ones pass true.
        fragment.refreshUserInfo(fragment.refreshing);
        if (!fragment.refreshing) {
            fragment.refreshing = true;
        }
    }

    @Override
    public void onLoadMore() {
    }
}
