/*
 * CommonDao for service GMCCAPP_430_001_001_002 that is also its own cache store and error
 * handler, registered in the constructor. Responses are parsed by fastjson and their youhui list
 * is sorted. Cache reads and writes go to CacheManager under cacheKeyAlt in this DAO's table, and
 * refresh clears by that table. handleError adds the server's parentObj to the ErrorBean it is
 * given.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：专享优惠 、 特别优惠下 的 子优惠信息Dao</p>
 */
public class ExclusiveSpecialOptimizationDao extends CommonDao implements CommonDao.RefreshableCacheStore, CommonDao.ErrorHandler {

    @Override
    protected Object parseResponse(String response) {
        return parseOptimization(response);
    }


    public ExclusiveSpecialOptimizationDao() {
        cacheEnabled = true;
        needsRefresh = true;
        requiresErrorHandler = true;
        url = "GMCCAPP_430_001_001_002";
        urlPrefix = "local/";
        cacheTable = "commane_exclusive_special_optimization";
        // Both registrations pass this instance, so CommonDao's cache and error calls come back to
        // the methods below.
        setCacheStore(this);
        setErrorHandler(this);
    }

    protected ExclusiveSpecialOptimizationBean parseOptimization(String response) {
        ExclusiveSpecialOptimizationBean bean = new ExclusiveSpecialOptimizationBean();

        bean = JSON.parseObject(response, ExclusiveSpecialOptimizationBean.class);

        if (null != bean) {
            List list =  bean.getYouhui();
            // This is a raw-typed sort by natural ordering, so the youhui elements must be
            // Comparable.
            Collections.sort(list);
            bean.setYouhui(list);
        }

        return bean;
    }

    @Override
    public void writeCache(String response) {
        CacheManager.getInstance().saveValue(cacheKeyAlt, cacheTable, response);
    }

    @Override
    public String readCache() {
        return CacheManager.getInstance().getValueOrEmpty(cacheKeyAlt, cacheTable);
    }

    @Override
    public ErrorBean handleError(String result, ErrorBean bean) {

        if (bean == null)
            return null;

        List<ExclusiveSpecialOptimizationBean.ParentObjBean> list = new ArrayList<ExclusiveSpecialOptimizationBean.ParentObjBean>();

        try {
            JSONObject json = new JSONObject(result);
            // isNull is true for a missing key as well as for JSON null, so either leaves the list
            // empty. A non-empty value adds exactly one ParentObjBean.
            if (!json.isNull("parentObj")) {
                String parentObjStr = json.getString("parentObj");
                if (!TextUtils.isEmpty(parentObjStr)) {
                    ExclusiveSpecialOptimizationBean.ParentObjBean parentObjBean = JSON.parseObject(parentObjStr,
                            ExclusiveSpecialOptimizationBean.ParentObjBean.class);
                    list.add(parentObjBean);
                }
            }

            // specialData is set even when the list is empty.
            bean.specialData = list;
        } catch (JSONException e) {
            // Malformed result JSON makes the method return null rather than the bean it was
            // given.
            bean = null;
        }
        return bean;
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        CacheManager.getInstance().clearCommand(cacheTable);
    }
}
