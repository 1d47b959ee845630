package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ResultObject;

/**
 * 请求过程回调：开始、成功、服务端返回失败（onLittleSuccess）、网络失败、结束
 */
public interface RequestListener {
    void onStart();

    void onLittleSuccess(RequestIdentity identity, ResultObject data);

    void onSuccess(RequestIdentity identity, ResultObject data);

    void onFail(RequestIdentity identity, String error);

    void onFinally(RequestIdentity identity);
}
