package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ShareRuleBean;

import app.net.ResultCallback;

class ActivityRuleCallback implements ResultCallback<ShareRuleBean> {
    final ShareActivityRuleActivity activity;

    ActivityRuleCallback(ShareActivityRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShareRuleBean bean) {
        activity.ruleListView.onRefreshComplete();
        activity.applyRule(bean);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.ruleListView.onRefreshComplete();
        activity.showRuleMessage(error.message);
    }
}
