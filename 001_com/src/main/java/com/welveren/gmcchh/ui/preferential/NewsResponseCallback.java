package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.NewsBean;

import app.net.ResultCallback;

class NewsResponseCallback implements ResultCallback<NewsBean> {
    final NewsInfoActivity activity;

    NewsResponseCallback(NewsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NewsBean news) {
        activity.newsBean = news;
        activity.fillContent();
        activity.loadingHelper.showContent();
    }

    @Override
    public void onError(ErrorBean error) {
        activity.loadingHelper.showError(error.message);
    }
}
