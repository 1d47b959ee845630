package app.home.fragment;

import com.welveren.gmcchh.thirdparty.XListView.XListView;

/**
 * Pull-to-refresh callbacks for the home list.
 */
class PullRefreshListener implements XListView.a_2 {
    final HomeFragment fragment;

    PullRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // The current adLoading value is passed before it is set, so the first pull passes false
        // and later ones pass true.
        fragment.refreshUserInfo(fragment.adLoading);
        if (!fragment.adLoading) {
            fragment.adLoading = true;
        }
    }

    @Override
    public void b() {
    }
}
