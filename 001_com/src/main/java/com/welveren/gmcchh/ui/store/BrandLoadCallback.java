package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ViewUtils;

import java.util.List;

import app.net.ResultCallback;

/**
 * 品牌列表：首项为"不限"，填入品牌面板后恢复上次的筛选；失败时显示重新加载
 */
class BrandLoadCallback implements ResultCallback<List<String>> {
    final MobileFiltrateActivity activity;

    BrandLoadCallback(MobileFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> brands) {
        brands.add(0, "不限");
        activity.brandGrid.setEntries(brands.toArray(new CharSequence[brands.size()]));
        ViewUtils.setOnlyViewVisible(activity.contentLayout, activity.loadingSpinner, activity.reloadView);
        activity.restoreSelection();
    }

    @Override
    public void onError(ErrorBean error) {
        ViewUtils.setOnlyViewVisible(activity.reloadView, activity.loadingSpinner, activity.contentLayout);
    }
}
