package com.welveren.gmcchh.ui.preferential;

import android.view.ViewTreeObserver;

/**
 * 搜索框右侧留出清除按钮的宽度
 */
class SearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShareActivityRuleActivity activity;

    SearchLayoutListener(ShareActivityRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.searchEdit.setPadding(activity.searchEdit.getPaddingLeft(), activity.searchEdit.getPaddingTop(),
                activity.clearButton.getWidth(), activity.searchEdit.getPaddingBottom());
    }
}
