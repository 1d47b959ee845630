/*
 * Receives the result of the session check started when a CommonDao reply carries result "010".
 * onRetry clears needsRefresh before reloading, so a second "010" reports an error instead of
 * checking the session again. onFail reports the shared ErrorBean, except when dual cache is on
 * and networkDone or retryScheduled is set; then it only clears retryScheduled.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.daos.LoginSessionDao.SessionCallback;

class CommonDaoReloginCallback implements SessionCallback {
    final CommonDaoResultCallback parent;

    CommonDaoReloginCallback(CommonDaoResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRetry() {
        parent.parent.dao.needsRefresh = false;
        parent.parent.dao.loadData(parent.parent.callback);// 检测成功，重试用户数据请求
    }

    @Override
    public void onFail() {
        // 如果是双缓存，网络回调就不会回来，并且是第二次回调的情况下，则也不需要再回调一次失败
        if (parent.parent.dao.useDualCache && (parent.parent.dao.networkDone || parent.parent.dao.retryScheduled)) {
            parent.parent.dao.retryScheduled = false;
        } else {
            // 第一次回调，执行
            parent.parent.dao.state = CommonDao.CommonDaoState.NETWORK_FAILURE;// 设置
            // CommonDaoState
            parent.parent.callback.onError(parent.parent.error);
        }
    }
}
