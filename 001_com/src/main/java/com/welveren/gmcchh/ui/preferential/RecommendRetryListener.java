package com.welveren.gmcchh.ui.preferential;

import android.view.View;

/**
 * 点击出错提示重新加载
 */
class RecommendRetryListener implements View.OnClickListener {
    final ShareActivityRuleActivity activity;

    RecommendRetryListener(ShareActivityRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadRecommend(false);
    }
}
