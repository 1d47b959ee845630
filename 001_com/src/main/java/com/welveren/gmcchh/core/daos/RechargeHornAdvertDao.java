/*
 * Supplies the recharge advertising list through CommonDao. The constructor sets the service,
 * enables caching in the whole-province table and registers this class as its own cache store.
 * parseResponse turns the response text into a RechargeInfoListBean. writeCache and readCache keep
 * the raw response text under one fixed key in that table, and setListener installs the CommonDao
 * error handler.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.RechargeInfoBean;
import com.welveren.gmcchh.core.beans.RechargeInfoListBean;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeHornAdvertDao extends CommonDao implements CommonDao.CacheStore {

    /** 表名-全省 */
    public static final String wholeProvince = "whole_province";

    @Override
    protected Object parseResponse(String response) {
        return parseAdvertising(response);
    }

    public static final String tag = LogUtils.getTagFor(RechargeHornAdvertDao.class);

    public RechargeHornAdvertDao() {
        this.url = "GMCCAPP_430_005_001_001";
        this.urlPrefix = "local/";
        this.cacheTable = wholeProvince;
        this.cacheEnabled = true;
        this.needsRefresh = true;
        this.clearCacheOnRefresh = false;
        this.requiresErrorHandler = true;
        // Registers this object as the cache store, so writeCache and readCache below serve this
        // dao's cache.
        setCacheStore(this);
    }

    public void setListener(CommonDao.ErrorHandler listener) {
        setErrorHandler(listener);
    }

    /**
     * 解析webservices返回的广告信息
     * 
     * @param dataString
     * @return
     */
    protected RechargeInfoListBean parseAdvertising(String dataString) {
        // Any exception, including a missing "advertising" array or a null body, leaves this null.
        RechargeInfoListBean advertisingList = null;
        try {
            JSONObject jsonObj = new JSONObject(dataString);
            JSONArray array = jsonObj.getJSONArray("advertising");
            // A missing or null lastCheckTime becomes "0", and the value is stored in the list's
            // title field.
            String lastCheckTime = jsonObj.isNull("lastCheckTime") ? "0" : jsonObj
                    .getString("lastCheckTime");
            // The bean is created before the loop, but items and title are assigned only after it.
            // An exception on, say, the second advert returns this bean with neither field set by
            // this method.
            advertisingList = new RechargeInfoListBean();
            List<RechargeInfoBean.Advertising> list = new ArrayList<RechargeInfoBean.Advertising>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                RechargeInfoBean.Advertising item = new RechargeInfoBean.Advertising();
                // Each advert's sub-objects and text fields are optional: a missing or null key
                // leaves the matching field unassigned, and urlobj and func yield a TextInfo or
                // ActionInfo only when present.
                if (!obj.isNull("urlobj")) {// 网页信息
                    JSONObject urlObj = obj.getJSONObject("urlobj");
                    RechargeInfoBean.TextInfo textInfo = new RechargeInfoBean.TextInfo();
                    if (!urlObj.isNull("url")) {
                        textInfo.url = urlObj.getString("url");
                    }
                    if (!urlObj.isNull("power")) {
                        textInfo.power = urlObj.getString("power");
                    }
                    if (!urlObj.isNull("channelId")) {
                        textInfo.channelId = urlObj.getString("channelId");
                    }
                    item.textInfo = textInfo;
                }
                if (!obj.isNull("func")) {// 功能
                    JSONObject urlObj = obj.getJSONObject("func");
                    RechargeInfoBean.ActionInfo actionInfo = new RechargeInfoBean.ActionInfo();
                    if (!urlObj.isNull("funcCode")) {
                        actionInfo.funcCode = urlObj.getString("funcCode");
                    }
                    if (!urlObj.isNull("funcId")) {
                        actionInfo.funcId = urlObj.getString("funcId");
                    }
                    item.actionInfo = actionInfo;
                }
                if (!obj.isNull("markedWords")) {// markedWords
                    item.markedWords = obj.getString("markedWords");
                }
                if (!obj.isNull("type")) { // type
                    item.type = obj.getString("type");
                }
                list.add(item);
            }
            // The cast holds because list was created as an ArrayList above.
            advertisingList.items = (ArrayList<RechargeInfoBean.Advertising>) list;
            advertisingList.title = lastCheckTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return advertisingList;
    }

    @Override
    public void writeCache(String rawString) {
        // Stores the raw response text, not the parsed bean, under a fixed key in the
        // whole-province table.
        CacheManager.getInstance().saveValue(cacheTable, "recharge_horn_advertisement",
                rawString);
    }

    @Override
    public String readCache() {
        // Reads back the text stored by writeCache under the same table and key.
        return CacheManager.getInstance().getValueOrEmpty(cacheTable,
                "recharge_horn_advertisement");
    }
}
