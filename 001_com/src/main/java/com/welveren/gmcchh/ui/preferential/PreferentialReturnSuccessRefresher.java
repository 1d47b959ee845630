/*
 * Runnable that PreferentialReturnCallback posts after a successful load. It ends the list's
 * pull-to-refresh state, reaching the list through the callback's activity.
 */
package com.welveren.gmcchh.ui.preferential;

/**
 * 加载成功后结束刷新状态
 *
 */
class PreferentialReturnSuccessRefresher implements Runnable {
    final PreferentialReturnCallback owner;

    PreferentialReturnSuccessRefresher(PreferentialReturnCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.listView.onRefreshComplete();
    }
}
