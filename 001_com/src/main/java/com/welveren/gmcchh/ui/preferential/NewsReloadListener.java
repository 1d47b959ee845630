package com.welveren.gmcchh.ui.preferential;

import android.view.View;

class NewsReloadListener implements View.OnClickListener {
    final NewsInfoActivity activity;

    NewsReloadListener(NewsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadNews(activity.newsBean.getId());
    }
}
