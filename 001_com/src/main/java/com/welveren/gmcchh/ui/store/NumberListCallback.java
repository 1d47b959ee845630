package com.welveren.gmcchh.ui.store;

import com.welveren.mobile.util.ViewUtils;

import java.util.List;

/**
 * 号码筛选项：套餐选项（首项"不限"）填入套餐面板，恢复上次的筛选；失败时显示重新加载
 */
class NumberListCallback implements DaoCallback<List<String>> {
    final NumberFiltrateActivity activity;

    NumberListCallback(NumberFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> packages) {
        if (!packages.isEmpty()) {
            packages.add(0, "不限");
            activity.packageChoice.setEntries(packages.toArray(new CharSequence[packages.size()]));
        }
        activity.fillChoices();
        ViewUtils.setOnlyViewVisible(activity.contentView, activity.loadingSpinner, activity.reloadView);
    }

    @Override
    public void onFail(String errorMsg, String errorCode) {
        ViewUtils.setOnlyViewVisible(activity.reloadView, activity.loadingSpinner, activity.contentView);
    }
}
