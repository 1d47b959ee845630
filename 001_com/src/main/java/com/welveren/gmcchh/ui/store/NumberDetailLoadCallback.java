package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.core.beans.NumberBean;
import com.welveren.mobile.util.ViewUtils;

import java.util.List;

/**
 * 按查询号码取到号码后填入号码详情；没有数据或失败时显示重新加载
 */
class NumberDetailLoadCallback implements DaoCallback<List<NumberBean>> {
    final NumberDetailActivity activity;

    NumberDetailLoadCallback(NumberDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<NumberBean> numbers) {
        if (numbers.isEmpty()) {
            onFail("没有找到该号码", null);
            return;
        }
        activity.numberBean = numbers.get(0);
        activity.fillNumberDetail();
        ViewUtils.setOnlyViewVisible(activity.contentLayout, activity.loadingSpinner, activity.reloadView);
    }

    @Override
    public void onFail(String errorMsg, String errorCode) {
        activity.loadFailText.setText(errorMsg);
        ViewUtils.setOnlyViewVisible(activity.reloadView, activity.loadingSpinner, activity.contentLayout);
    }
}
