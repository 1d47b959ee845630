package com.welveren.gmcchh.ui.store;

/**
 * 品牌资费标准页面显示在资费标签页
 */
class TariffLoadCallback implements DaoCallback<String> {
    final NumberDetailActivity activity;

    TariffLoadCallback(NumberDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String html) {
        activity.tariffWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void onFail(String errorMsg, String errorCode) {
        activity.tariffWebView.loadDataWithBaseURL(null, errorMsg, "text/html", "utf-8", null);
    }
}
