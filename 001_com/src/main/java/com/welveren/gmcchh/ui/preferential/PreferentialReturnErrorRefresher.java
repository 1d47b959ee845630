/*
 * Runnable that PreferentialReturnCallback posts after an error. It ends the list's
 * pull-to-refresh state, reaching the list through the callback's activity.
 */
package com.welveren.gmcchh.ui.preferential;

/**
 * 加载失败后结束刷新状态
 *
 */
class PreferentialReturnErrorRefresher implements Runnable {
    final PreferentialReturnCallback owner;

    PreferentialReturnErrorRefresher(PreferentialReturnCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.listView.onRefreshComplete();
    }
}
