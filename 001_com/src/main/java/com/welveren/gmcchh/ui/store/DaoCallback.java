package com.welveren.gmcchh.ui.store;

/**
 * 商城接口回调：成功时的数据，失败时的提示与结果码
 */
public interface DaoCallback<T> {
    void onSuccess(T entity);

    void onFail(String errorMsg, String errorCode);
}
