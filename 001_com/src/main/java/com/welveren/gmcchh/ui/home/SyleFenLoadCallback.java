package com.welveren.gmcchh.ui.home;

import android.view.View;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.IdNameCount;
import com.welveren.gmcchh.widget.KeywordsFlow;

import java.util.Vector;

/**
 * 热门搜索词（top10）加载结果：显示在关键词云中
 */
class SyleFenLoadCallback implements ResultCallback<Vector<IdNameCount>> {

    final SearshActivity activity;

    SyleFenLoadCallback(SearshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Vector<IdNameCount> keywords) {
        activity.loadingView.setVisibility(View.GONE);
        activity.keywordsFlow.clearKeywords();
        activity.keywordsFlow.addKeywords(keywords);
        activity.keywordsFlow.startFlowOut(KeywordsFlow.MODE_IN_FROM_LEFT);
        activity.refreshAdapters();
    }

    @Override
    public void onError(ErrorBean error) {
        activity.loadingView.setVisibility(View.GONE);
        activity.showErrorMessage(error.message);
    }
}
