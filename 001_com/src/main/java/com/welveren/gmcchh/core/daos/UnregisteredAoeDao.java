/*
 * loadUnregisteredAoe sends a tagged POST and routes its reply through a response listener and an
 * error listener that share the caller's arguments and one ErrorBean. The reply is not parsed
 * here; UnregisteredAoeResultCallback reports the desc text on success. clear cancels requests
 * tagged with daoName and removes that name from the application keyword list.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import app.net.ResultCallback;

/**
 * <b>未登录AOE发送</b><br/>
 *
 */
public class UnregisteredAoeDao extends BaseDao {

    private static final String tag = LogUtils.getTagFor(UnregisteredAoeDao.class);
    private static final String daoName = "UNRegisteredAOEDao";

    /**
     * 未登录AOE发送
     *
     * @param resultCallback   回调
     */
    public void loadUnregisteredAoe(boolean forceRefresh, String cacheKey, ResultCallback<String> resultCallback) {
        ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";

        String url = AppConstants.buildServiceUrl("GMCCAPP_404_003_001_001", "local/");
        String serviceId = "GMCCAPP_404_003_001_001";
        // The call is recorded before queueing so the listeners' later guardCall with the same id
        // can decide whether to reload.
        repeatCallLimiter.recordCall(serviceId);
        Response.Listener<String> responseListener = new UnregisteredAoeResponseListener(this, forceRefresh, cacheKey, resultCallback, errorBean);
        UnregisteredAoeRequest request = new UnregisteredAoeRequest(this, daoName, Request.Method.POST, url, responseListener,
                new UnregisteredAoeErrorListener(this, forceRefresh, cacheKey, resultCallback, errorBean),
                cacheKey);
        requestQueue.add(request);
    }


    @Override
    public void clear() {
        requestQueue.cancelAll(daoName);
        if (GmcchhApplication.getInstance().getKeywordList().contains(daoName)) {
            GmcchhApplication.getInstance().getKeywordList().remove(daoName);
        }
    }
}
