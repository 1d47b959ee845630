/*
 * Follows a failed ordering query. onSuccess reissues requestOrdering with the original refresh
 * flag, number and callback, and onFailure passes the shared ErrorBean to the callback unchanged.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

class OrderingErrorCallback implements RepeatCallback {
    final OrderingErrorListener parent;

    OrderingErrorCallback(OrderingErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.requestOrdering(parent.refresh, parent.number, parent.callback);// 检测成功，重试用户数据请求
    }

    @Override
    public void onFailure(String response) {
        parent.callback.onError(parent.error);
    }
}
