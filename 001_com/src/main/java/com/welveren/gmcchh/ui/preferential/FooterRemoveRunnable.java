package com.welveren.gmcchh.ui.preferential;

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
        activity.listView.getRefreshableView().removeFooterView(activity.footerView);
        activity.footerAdded = true;
    }
}
