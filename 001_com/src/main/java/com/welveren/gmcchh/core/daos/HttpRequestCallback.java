package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;

/**
 * 返回原始报文的回调：成功时 onSuccess(报文) → onFinish(false, 报文)；
 * 失败时 onFail(错误码, 提示) → onFinish(false, "")，请求结束总会走到 onFinish。
 */
public abstract class HttpRequestCallback implements ResultCallback<String> {

    @Override
    public void onSuccess(String result) {
        onFinish(false, result);
    }

    @Override
    public void onError(ErrorBean error) {
        int code;
        try {
            code = Integer.parseInt(error.code);
        } catch (NumberFormatException e) {
            code = -1;
        }
        onFail(code, error.message);
    }

    public void onFail(int errorCode, String message) {
        onFinish(false, "");
    }

    /**
     * @param isCacheData 是否为缓存数据
     * @param result      服务端报文
     */
    public void onFinish(boolean isCacheData, String result) {
    }
}
