package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.core.beans.BusinessManagementDetailBean;

/**
 * 加载产品介绍和温馨提示网页内容
 */
class DetailContentTask implements Runnable {
    final BusinessManagementDetailsActivity activity;
    final BusinessManagementDetailBean bean;

    DetailContentTask(BusinessManagementDetailsActivity activity, BusinessManagementDetailBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        String style = String.format(activity.headerStyle);
        activity.detailWebView.loadDataWithBaseURL(null, style + bean.getComplex_intro(),
                "text/html", "utf-8", null);
        activity.detailWebViewSecond.loadDataWithBaseURL(null, style + bean.getWarm_remind(),
                "text/html", "utf-8", null);
    }
}
