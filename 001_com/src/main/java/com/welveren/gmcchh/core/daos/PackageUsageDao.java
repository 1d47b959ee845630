package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.core.beans.PackageInfoBean;

import java.util.List;

import app.net.ResultCallback;

/**
 * 套餐余量（旧接口）：请求报文为"归属地#KP#号码#KP#品牌"，应答 packageList。
 */
public class PackageUsageDao extends CommonDao<List<PackageInfoBean>> {

    public PackageUsageDao() {
        this.url = "GMCCAPP_PACKAGE_USAGE";
        this.urlPrefix = "serv/";
        this.cacheEnabled = false;
    }

    /**
     * @param needsRefresh 会话失效时是否重新登录后重试
     */
    public void queryPackageUsage(String param, boolean needsRefresh, ResultCallback<List<PackageInfoBean>> callback) {
        this.needsRefresh = needsRefresh;
        this.cacheKey = param;
        loadData(callback);
    }

    @Override
    protected List<PackageInfoBean> parseResponse(String response) {
        try {
            return JSON.parseArray(JSON.parseObject(response).getString("packageList"), PackageInfoBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
