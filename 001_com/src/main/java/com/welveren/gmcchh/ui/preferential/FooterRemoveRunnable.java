package com.welveren.gmcchh.ui.preferential;

import android.widget.ListView;

/**
 * 加载更多失败的提示显示一会儿后移除底部
 */
class FooterRemoveRunnable implements Runnable {
    final PreferentialCompositeActivity activity;

    FooterRemoveRunnable(PreferentialCompositeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((ListView) activity.listView.getRefreshableView()).removeFooterView(activity.footerView);
        activity.footerAdded = true;
    }
}
