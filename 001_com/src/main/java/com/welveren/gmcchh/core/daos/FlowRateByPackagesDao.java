/*
 * Queries the remaining data per package for the logged-in number, serving it from CacheManager
 * when allowed and otherwise posting to GMCCAPP_406_001_001_002. queryFlowRateByPackages first
 * registers the call with repeatCallLimiter. It then wraps a FlowRateByPackagesRequest in a
 * response listener and an error listener, and both hand back to repeatCallLimiter. The limiter's
 * callbacks either re-run the query or finish it, and on the success path
 * FlowRateByPackagesResultHandler caches a 000 body. It then calls parseFlowRateByPackages, which
 * builds a FlowRateByPackagesBean tree of package types, gifts and child gifts. clear() cancels
 * queued requests tagged with daoName.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowRateByPackagesBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：用户按流量包的流量剩余详情接口
 */
public class FlowRateByPackagesDao extends BaseDao {

    /*
     * 日志TAG
     */
    private static final String logTag = LogUtils.getTagFor(FlowRateByPackagesDao.class);
    // 请求的Tag,也用于更新Application中的Keyword列表
    private static final String daoName = "FlowRateByPackagesDao";

    /**
     * 显示缓存数据后是否仍请求网络数据
     */
    public boolean cacheFirst;

    /**
     * 描述：用户按流量包的流量剩余详情接口查询
     */
    public void queryFlowRateByPackages(final boolean refresh, final boolean useCache, final String payload,
                                        final ResultCallback<FlowRateByPackagesBean> callback) {
        // The cache key joins a fixed prefix with the current user's number, so each logged-in
        // number has its own cached copy; FlowRateByPackagesResultHandler saves successful bodies
        // under this same key.
        String key = "GMCCAPP_001_029"
                + GmcchhApplication.getInstance().getUserInfo().getNumber();
        // One ErrorBean is shared by the cache branch and both network listeners, so a message set
        // later, whether the default below or the server desc, is what the callback receives.
        final ErrorBean error = new ErrorBean();
        // 如果不是强制刷新即优先使用缓存的话,看有无缓存
        if (!useCache) {
            // Reached only when useCache is false: the body CacheManager returns for this key
            // under the command_flow_housekeeper_detail command is parsed and delivered before any
            // network work.
            String cache = CacheManager.getInstance().getValueIfValid(key,
                    "command_flow_housekeeper_detail");
            if (!TextUtils.isEmpty(cache)) {
                FlowRateByPackagesBean flowRateByPackagesBean = parseFlowRateByPackages(cache);
                if (flowRateByPackagesBean != null) {
                    callback.onSuccess(flowRateByPackagesBean);
                } else {
                    callback.onError(error);
                }
                // With cacheFirst false a cache hit ends the call here; with cacheFirst true the
                // request still goes out, so the callback can fire a second time with the network
                // result.
                if (!cacheFirst) {
                    return;
                }
            }
        } else {
            // When useCache is true no cache read happens; the entry under the detail command
            // keyed by payload is deleted before the request is queued.
            CacheManager.getInstance().deleteByCommandAndKey("command_flow_housekeeper_detail", payload);
        }
        // Set only on the network path, after the cache branch; listeners report it on network
        // failure, and the result handler replaces it with the server desc for unrecognised result
        // codes.
        error.message = "加载失败,请稍候再试!";
        // The same service code string is passed to recordCall here and to guardCall in both
        // listeners; changing one without the others breaks that pairing.
        String url = AppConstants.buildServiceUrl("GMCCAPP_406_001_001_002", "serv/");
        // The call code is registered with repeatCallLimiter before queuing. Both listeners later report
        // to checkResponse under the same code.
        repeatCallLimiter.recordCall("GMCCAPP_406_001_001_002");
        // The listeners capture refresh, useCache, payload and callback so a repeated or
        // session-retried call can re-issue this query with the same arguments; only the response
        // listener needs the cache key.
        FlowRateByPackagesResponseListener responseListener = new FlowRateByPackagesResponseListener(this, refresh, useCache, payload, callback, key, error);
        Response.ErrorListener errorListener = new FlowRateByPackagesErrorListener(this, refresh, useCache, payload, callback, error);
        // daoName is passed as the request tag, the same string clear() passes to cancelAll.
        FlowRateByPackagesRequest postRequest = new FlowRateByPackagesRequest(this, daoName, Request.Method.POST,
                url, responseListener, errorListener, payload);
        requestQueue.add(postRequest);
    }

    /**
     * 描述：数据解析操作
     */
    final FlowRateByPackagesBean parseFlowRateByPackages(String responseString) {
        // The method always returns this bean and never null: a JSONException is caught, and
        // fields assigned only at the end, the package list and isOrder, stay unset if any nested
        // read throws.
        FlowRateByPackagesBean flowRateByPackagesBean = new FlowRateByPackagesBean();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // isOrder is required: getString throws when the key is absent, which skips all
            // parsing below, and its value is stored only after the flows are read.
            String isOrder = jsonObject.getString("isOrder");
            // flows may be absent or JSON null; then no package list is set and only isOrder is
            // stored.
            if (!jsonObject.isNull("flows")) {
                JSONArray flowsArray = jsonObject.getJSONArray("flows");
                List<FlowRateByPackagesBean.PackageTypeBean> packageTypeBeanList = new ArrayList();
                for (int i = 0; i < flowsArray.length(); i++) {
                    JSONObject json = flowsArray.getJSONObject(i);
                    // All nine package fields use getString, so one missing key aborts the whole
                    // parse rather than just this entry; numeric values are coerced to strings.
                    String flowType = json.getString("flowType");
                    String resourcesCount = json.getString("resourcesCount");
                    String resourcesCountUnit = json.getString("resourcesCountUnit");
                    String leavingsCount = json.getString("leavingsCount");
                    String leavingsCountUnit = json.getString("leavingsCountUnit");
                    String usedresCount = json.getString("usedresCount");
                    String usedresCountUnit = json.getString("usedresCountUnit");
                    String exceedusedCount = json.getString("exceedusedCount");
                    String exceedusedCountUnit = json.getString("exceedusedCountUnit");
                    // PackageTypeBean is an inner class, so each instance is created through this
                    // outer bean.
                    FlowRateByPackagesBean.PackageTypeBean packageTypeBean = flowRateByPackagesBean.new PackageTypeBean();
                    packageTypeBean.setFlowType(flowType);
                    packageTypeBean.setResourcesCount(resourcesCount);
                    packageTypeBean.setResourcesCountUnit(resourcesCountUnit);
                    packageTypeBean.setLeavingsCount(leavingsCount);
                    packageTypeBean.setLeavingsCountUnit(leavingsCountUnit);
                    packageTypeBean.setUsedresCount(usedresCount);
                    packageTypeBean.setUsedresCountUnit(usedresCountUnit);
                    packageTypeBean.setExceedusedCount(exceedusedCount);
                    packageTypeBean.setExceedusedCountUnit(exceedusedCountUnit);
                    // gifts is optional per package; when absent or null the package's gift list
                    // setter is never called.
                    if (!json.isNull("gifts")){
                        List giftsBeanList = new ArrayList();
                        JSONArray giftsArray = json.getJSONArray("gifts");
                        for (int j = 0; j < giftsArray.length(); j++){
                            JSONObject giftsObject = giftsArray.getJSONObject(j);
                            String prodCode = giftsObject.getString("prodCode");
                            String prodName = giftsObject.getString("prodName");
                            String resourceCount = giftsObject.getString("resourceCount");
                            String resourceCountUnit = giftsObject.getString("resourceCountUnit");
                            // These keys repeat the package-level names, so the gift values use
                            // separate locals, because Java does not let a nested block redeclare
                            // the outer locals.
                            String giftLeavingsCount = giftsObject.getString("leavingsCount");
                            String giftLeavingsCountUnit = giftsObject.getString("leavingsCountUnit");
                            String giftCount = giftsObject.getString("giftCount");
                            String enddate =giftsObject.getString("enddate");
                            String prodClass = giftsObject.getString("prodClass");
                            FlowRateByPackagesBean.GiftsBean giftsBean = flowRateByPackagesBean.new GiftsBean();
                            giftsBean.setGiftCount(giftCount);
                            giftsBean.setLeavingsCount(giftLeavingsCount);
                            giftsBean.setLeavingsCountUnit(giftLeavingsCountUnit);
                            giftsBean.setProdCode(prodCode);
                            giftsBean.setProdName(prodName);
                            giftsBean.setResourceCount(resourceCount);
                            giftsBean.setResourceCountUnit(resourceCountUnit);
                            giftsBean.setEnddate(enddate);
                            // The parent package's flowType is copied onto each gift and, below,
                            // onto each child gift, so they carry it without a reference to the
                            // package.
                            giftsBean.setFlowType(flowType);
                            giftsBean.setProdClass(prodClass);
                            // isSame is tested with has() rather than isNull(), making it the one
                            // optional string on a gift; when absent the setter is not called.
                            if (giftsObject.has("isSame"))
                                giftsBean.setIsSame(giftsObject.getString("isSame"));
                            if (!giftsObject.isNull("childGift")) {
                                JSONArray childArray = giftsObject.getJSONArray("childGift");
                                List childGiftsBeanList = new ArrayList();
                                // enddateList collects each child's enddate in the same order as
                                // childGiftsBeanList, so index i in both lists refers to the same
                                // child; two children give two entries in array order.
                                List enddateList = new ArrayList();
                                for (int k = 0; k < childArray.length(); k++){
                                    JSONObject childObject = childArray.getJSONObject(k);
                                    String resTypeid = childObject.getString("resTypeid");
                                    String childResourceCount = childObject.getString("resourceCount");
                                    String childResourceCountUnit = childObject.getString("resourceCountUnit");
                                    String leavings = childObject.getString("leavings");
                                    String leavingsUnit = childObject.getString("leavingsUnit");
                                    String childEnddate = childObject.getString("enddate");
                                    String used = childObject.getString("used");
                                    String usedUnit = childObject.getString("usedUnit");
                                    String reminding = childObject.getString("reminding");
                                    FlowRateByPackagesBean.ChildGiftBean childGiftBean = flowRateByPackagesBean.new ChildGiftBean();
                                    childGiftBean.setResTypeid(resTypeid);
                                    childGiftBean.setResourceCount(childResourceCount);
                                    childGiftBean.setResourceCountUnit(childResourceCountUnit);
                                    childGiftBean.setLeavings(leavings);
                                    childGiftBean.setLeavingsUnit(leavingsUnit);
                                    childGiftBean.setEnddate(childEnddate);
                                    childGiftBean.setFlowType(flowType);
                                    childGiftBean.setUsed(used);
                                    childGiftBean.setUsedUnit(usedUnit);
                                    childGiftBean.setReminding(reminding);
                                    childGiftsBeanList.add(childGiftBean);
                                    enddateList.add(childEnddate);
                                }
                                // Both child lists are set only when childGift is present, so
                                // gifts without children keep whatever the bean starts with.
                                giftsBean.setEnddateList(enddateList);
                                giftsBean.setChildGiftList(childGiftsBeanList);
                            }
                            giftsBeanList.add(giftsBean);
                        }
                        packageTypeBean.setGiftsList(giftsBeanList);
                    }
                    packageTypeBeanList.add(packageTypeBean);
                }
                // Entries keep the array order, e.g. a flows array of two objects yields two
                // PackageTypeBeans, the first from index 0.
                flowRateByPackagesBean.setPackageTypeBeanList(packageTypeBeanList);
            }
            flowRateByPackagesBean.setIsOrder(isOrder);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return flowRateByPackagesBean;
    }

    /**
     * Cancels every queued request tagged daoName, then removes daoName from the application
     * keyword list if it is there.
     */
    @Override
    public void clear() {
        // 取消正在加载的内容
        requestQueue.cancelAll(daoName);
        // 更新Application中Keyword的状态
        if (GmcchhApplication.getInstance().getKeywordList().contains(daoName)) {
            GmcchhApplication.getInstance().getKeywordList()
                    .remove(daoName);
        }
    }
}
