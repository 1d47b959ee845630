package com.welveren.gmcchh.ui.preferential;

import android.view.View;

/**
 * 点击出错提示重新加载
 */
class RuleRetryListener implements View.OnClickListener {
    final ShareActivityRuleActivity activity;

    RuleRetryListener(ShareActivityRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadRule(false);
    }
}
