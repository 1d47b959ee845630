/*
 * Ends the pull-to-refresh state, then shows the products as ad banners only when the list is
 * non-null and non-empty.
 */
package app.home.fragment;

import java.util.List;

class ListSuccessTask implements Runnable {
    final ListLoadCallback owner;
    final List list;

    ListSuccessTask(ListLoadCallback owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        owner.fragment.listView.stopRefresh();
        if (list != null && list.size() != 0) {
            owner.fragment.showAdBanners(list);
        }
    }
}
