package com.welveren.gmcchh.ui.more;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.NoticeBean;
import com.welveren.mobile.util.ToastUtils;

import java.util.ArrayList;

import app.net.ResultCallback;

/**
 * 公告列表返回：刷新列表并结束下拉刷新；失败时提示
 */
class NoticesCallback implements ResultCallback<ArrayList<NoticeBean>> {
    final LatestNoticeActivity activity;

    NoticesCallback(LatestNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<NoticeBean> result) {
        activity.noticeAdapter.setNotices(result);
        activity.noticeList.onRefreshComplete();
    }

    @Override
    public void onError(ErrorBean error) {
        ToastUtils.showToast(error.message);
        activity.noticeList.onRefreshComplete();
    }
}
