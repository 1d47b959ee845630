package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.core.beans.NumberBean;
import com.welveren.mobile.util.ViewUtils;

import java.util.List;

/**
 * 营销方案：列出方案，普通号码按第一个方案显示价格；失败时显示重新加载
 */
class MarketingLoadCallback implements DaoCallback<List<NumberBean.MarketingPlan>> {
    final NumberDetailActivity activity;

    MarketingLoadCallback(NumberDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<NumberBean.MarketingPlan> plans) {
        activity.showMarketingItems(plans);
        if (!activity.numberBean.isBlankCard) {
            activity.showPlanPrice(plans);
        }
        ViewUtils.setOnlyViewVisible(activity.marketContent, activity.marketLoading, activity.marketReload);
    }

    @Override
    public void onFail(String errorMsg, String errorCode) {
        activity.marketLoadFailText.setText(errorMsg);
        ViewUtils.setOnlyViewVisible(activity.marketReload, activity.marketLoading, activity.marketContent);
    }
}
