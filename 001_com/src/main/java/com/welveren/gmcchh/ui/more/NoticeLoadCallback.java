package com.welveren.gmcchh.ui.more;

import android.text.Html;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.NoticeBean;
import com.welveren.mobile.util.ToastUtils;

import app.net.ResultCallback;

/**
 * 按公告id取回的公告显示在详情页
 */
class NoticeLoadCallback implements ResultCallback<NoticeBean> {
    final LastNoticeDetailActivity activity;

    NoticeLoadCallback(LastNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NoticeBean notice) {
        activity.titleView.setText(notice.getTitle());
        activity.timeView.setText(notice.getStartedtime());
        activity.contentView.setText(Html.fromHtml(notice.getContent()));
    }

    @Override
    public void onError(ErrorBean error) {
        ToastUtils.showToast(error.message);
    }
}
