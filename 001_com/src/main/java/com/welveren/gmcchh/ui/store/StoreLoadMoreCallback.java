package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MobileBean;

import java.util.List;

import app.net.ResultCallback;

/**
 * 下一页手机：追加到列表；不足一页时去掉底部，失败时底部显示重试
 */
class StoreLoadMoreCallback implements ResultCallback<List<MobileBean>> {
    final MobileStoreActivity activity;

    StoreLoadMoreCallback(MobileStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<MobileBean> result) {
        activity.loadingMore = false;
        activity.mobileList.addAll(result);
        activity.canLoadMore = result.size() >= 10;
        activity.footerClickable = activity.canLoadMore;
        if (!activity.canLoadMore) {
            activity.pullRefreshList.getRefreshableView().removeFooterView(activity.footerView);
        }
        activity.mobileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ErrorBean error) {
        activity.loadingMore = false;
        activity.footerSwitcher.setDisplayedChild(1);
    }
}
