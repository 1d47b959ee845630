package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ShareRuleBean;

import app.net.ResultCallback;

class ShareRuleCallback implements ResultCallback<ShareRuleBean> {
    final ShareRuleActivity activity;

    ShareRuleCallback(ShareRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShareRuleBean bean) {
        activity.refreshListView.onRefreshComplete();
        activity.showRules(bean);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.refreshListView.onRefreshComplete();
        activity.showEmptyState(error.message);
    }
}
