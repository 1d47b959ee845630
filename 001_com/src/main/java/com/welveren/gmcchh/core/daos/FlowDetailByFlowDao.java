/*
 * Loads flow details for the current user. loadFlowDetail either serves a per-user cached copy or
 * POSTs requestParam to service GMCCAPP_406_001_001_003 through a FlowDetailBodyRequest. The
 * listener and error handler both consult repeatCallLimiter under that code. Their callbacks
 * either parse and cache the result, report errorBean, or call loadFlowDetail again.
 * parseFlowDetail turns the JSON into a bean with one FlowTypeBean per flow, and clear cancels
 * requests tagged with daoName.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import android.text.TextUtils;

import app.net.ResultCallback;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowDetailByFlowBean;
import com.welveren.gmcchh.core.beans.FlowTypeBean;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据流量类型查询流量详情
 */

public class FlowDetailByFlowDao extends BaseDao {

    /**
     * Used as the Volley request tag in loadFlowDetail, which lets cancelAll in clear find those
     * requests.
     */
    private final static String daoName = "FLowDetailByFlowDao";
    private final static String LOG_TAG = LogUtils.getTagFor(FlowDetailByFlowDao.class);


    /**
     * 缓存后是否刷新数据
     */
    public boolean refreshAfterCache = false;

    public  FlowDetailByFlowDao(){

    }

    /**
     * 功能描述：获取根据流量套餐Id查询流量详情
     */
    public void loadFlowDetail(final boolean force, final boolean useCache,
                                                     final String requestParam, final ResultCallback<FlowDetailByFlowBean> callback) {
        // The key is the service prefix plus the user's number and does not include requestParam,
        // so a user has one cache entry for every requestParam.
        final String cacheKey = "GMCCAPP_001_029" + GmcchhApplication.getInstance().getUserInfo().getNumber();
        final String cmd = "command_flow_housekeeper_detail_by_flow";
        final String defaultMessage = "加载失败,请稍候再试!";

        // Every callback of this call reports this same instance, and its message is only set at
        // the network step.
        final ErrorBean errorBean = new ErrorBean();

        // useCache false reads the cache first. useCache true deletes an entry and always goes to
        // the network.
        if (!useCache) {
            String cachedValue = CacheManager.getInstance().getValueIfValid(cacheKey, cmd);

            if (!TextUtils.isEmpty(cachedValue)) {
                FlowDetailByFlowBean cachedBean = parseFlowDetail(cachedValue);

                if (cachedBean != null) {
                    callback.onSuccess(cachedBean);
                } else {
                    // This is reported before message is set, so the bean carries only what a new
                    // ErrorBean holds.
                    callback.onError(errorBean);
                }

                // With refreshAfterCache true, a cache hit still falls through to the network, so
                // callback can be called twice: once from the cache and then from the server.
                if (!refreshAfterCache) {
                    return;
                }
            }
        } else {
            CacheManager.getInstance().deleteByCommandAndKey(cmd, requestParam);
        }

        errorBean.message = defaultMessage;

        final String url = AppConstants.buildServiceUrl("GMCCAPP_406_001_001_003", "serv/");

        // The same code is passed to guardCall by both the response and the error path, so the
        // three strings must match.
        repeatCallLimiter.recordCall("GMCCAPP_406_001_001_003");

        // force, useCache and requestParam travel with the request, so any retry calls
        // loadFlowDetail with the caller's arguments.
        final FlowDetailResponseListener listener = new FlowDetailResponseListener(
                this, force, useCache, requestParam, callback, cacheKey, errorBean);
        FlowDetailBodyRequest bodyRequest = new FlowDetailBodyRequest(
                this,
                daoName,
                Request.Method.POST,
                url,
                listener,
                new FlowDetailErrorHandler(this, force, useCache, requestParam, callback, errorBean),
                requestParam);

        // Results arrive later through the listener or the error handler, never as a return value.
        requestQueue.add(bodyRequest);
    }

    /**
     * 解析json格式的数据
     */
    final FlowDetailByFlowBean parseFlowDetail(String result) {
        // The bean is created first and returned after the catch, so this method never returns
        // null. For example, if the second flow lacks leavingsCount, isOrder is set but
        // flowTypeList is not.
        FlowDetailByFlowBean flowDetailByFlowBean = new FlowDetailByFlowBean();

        try {
            JSONObject json = new JSONObject(result);

            String isOrder = json.getString("isOrder");
            flowDetailByFlowBean.setIsOrder(isOrder);

            List<FlowTypeBean> flowTypeBeans = new ArrayList<>();
            JSONArray flowsArr = json.getJSONArray("flows");
            for(int i=0;i<flowsArr.length();i++){
                JSONObject flowObj = flowsArr.getJSONObject(i);
                String flowType = flowObj.getString("flowType");
                String resourcesCount = flowObj.getString("resourcesCount");
                String resourcesCountUnit = flowObj.getString("resourcesCountUnit");

                String leavingsCount = flowObj.getString("leavingsCount");
                String leavingsCountUnit = flowObj.getString("leavingsCountUnit");

                String usedresCount = flowObj.getString("usedresCount");
                String usedresCountUnit = flowObj.getString("usedresCountUnit");

                String exceedusedCount = flowObj.getString("exceedusedCount");
                String exceedusedCountUnit = flowObj.getString("exceedusedCountUnit");

                FlowTypeBean flowTypeBean = new FlowTypeBean();
                flowTypeBean.setExceedusedCount(exceedusedCount);
                flowTypeBean.setExceedusedCountUnit(exceedusedCountUnit);
                flowTypeBean.setFlowType(flowType);
                flowTypeBean.setLeavingsCount(leavingsCount);
                flowTypeBean.setLeavingsCountUnit(leavingsCountUnit);
                flowTypeBean.setResourcesCount(resourcesCount);
                flowTypeBean.setResourcesCountUnit(resourcesCountUnit);
                flowTypeBean.setUsedresCount(usedresCount);
                flowTypeBean.setUsedresCountUnit(usedresCountUnit);

                // flowResType is optional. If it is missing, JSON null or an empty array,
                // resBeanList stays unset on that FlowTypeBean.
                if(!flowObj.isNull("flowResType")){
                    JSONArray flowResArray = flowObj.getJSONArray("flowResType");
                    if(null!= flowResArray && flowResArray.length()>0){
                        List<FlowTypeBean.FlowResBean> list = new ArrayList<>();
                        for(int n=0;n<flowResArray.length();n++){
                            JSONObject resObj = flowResArray.getJSONObject(n);
                            String restypeName = resObj.getString("restypeName");
                            String resourceCount = resObj.getString("resourceCount");
                            String resourceCountUnit = resObj.getString("resourceCountUnit");
                            String usedCount = resObj.getString("usedCount");
                            String usedCountUnit = resObj.getString("usedCountUnit");
                            String leavings = resObj.getString("leavings");
                            String leavingsUnit = resObj.getString("leavingsUnit");

                            // FlowResBean is an inner class, so it is created through its
                            // FlowTypeBean instance.
                            FlowTypeBean.FlowResBean flowResBean = flowTypeBean.new FlowResBean();
                            flowResBean.setLeavings(leavings);
                            flowResBean.setLeavingsUnit(leavingsUnit);
                            flowResBean.setResourceCount(resourceCount);
                            flowResBean.setResourceCountUnit(resourceCountUnit);
                            flowResBean.setResTypeName(restypeName);
                            flowResBean.setUsedCount(usedCount);
                            flowResBean.setUsedCountUnit(usedCountUnit);
                            // Each resource entry also carries its parent flow's flowType.
                            flowResBean.setFlowType(flowType);

                            list.add(flowResBean);
                        }
                        flowTypeBean.setResBeanList(list);
                    }

                }

                flowTypeBeans.add(flowTypeBean);
            }

            flowDetailByFlowBean.setFlowTypeList(flowTypeBeans);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return flowDetailByFlowBean;
    }

    /**
     * 功能描述：请求取消
     */
    @Override
    public void clear() {
        requestQueue.cancelAll(daoName);

        // contains guards the removal, so clear also works when daoName was never added.
        if (GmcchhApplication.getInstance().getKeywordList().contains(daoName)) {
            GmcchhApplication.getInstance().getKeywordList().remove(daoName);
        }
    }
}
