/*
 * CommonDao for service GMCCAPP_430_001_001_003 that sets no cache store and registers itself only
 * as error handler. A successful response becomes a sorted list of beans read from the youhui
 * array. An error result is mapped whole onto a failure bean and attached to the ErrorBean as a
 * one-element list.
 */
package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationCollecFailureBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationSubBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>描述：专享优惠 、 特别优惠下 的 子优惠信息Dao</p>
 */
public class ExclusiveSpecialOptimizationSubDao extends CommonDao implements CommonDao.ErrorHandler {

    @Override
    protected Object parseResponse(String response) {
        return parseSubOptimizations(response);
    }



    public ExclusiveSpecialOptimizationSubDao() {
        requiresErrorHandler = true;
        needsRefresh = true;
        urlPrefix = "local/";
        url = "GMCCAPP_430_001_001_003";
        setErrorHandler(this);
    }

    protected List<ExclusiveSpecialOptimizationSubBean> parseSubOptimizations(String response) {
        List<ExclusiveSpecialOptimizationSubBean> childList = new ArrayList<>();

        // Any exception is caught, including a youhui value that is not an array, so a bad body
        // yields the empty list instead of throwing.
        try {
            JSONObject json = new JSONObject(response);
            if (!json.isNull("youhui")) {
                childList = JSON.parseArray(json.getJSONArray("youhui").toString(), ExclusiveSpecialOptimizationSubBean.class);
                // Natural-order sort, so ExclusiveSpecialOptimizationSubBean must be Comparable.
                Collections.sort(childList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return childList;
    }

    @Override
    public ErrorBean handleError(String result, ErrorBean bean) {
        if (bean == null)
            return null;

        List<ExclusiveSpecialOptimizationCollecFailureBean> list = new ArrayList<ExclusiveSpecialOptimizationCollecFailureBean>();
        // The whole result is mapped, not a nested field, and the list always holds exactly this
        // one entry.
        ExclusiveSpecialOptimizationCollecFailureBean collecFailureBean = JSON.parseObject(result, ExclusiveSpecialOptimizationCollecFailureBean.class);
        list.add(collecFailureBean);
        bean.specialData = list;
        return bean;
    }
}
