/*
 * Configures a CommonDao for one login service with caching off and refresh on, and turns the raw
 * response text into an AuthenticationInfoBean by mapping its JSON fields with fastjson.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.core.beans.AuthenticationInfoBean;

/**
 * 获取用户认证信息
 * 
 */
public class AuthenticationInfoDao extends CommonDao {

    @Override
    protected Object parseResponse(String rawString) {
        return parseAuthenticationInfo(rawString);
    }

    public AuthenticationInfoDao() {
        this.url = "GMCCAPP_000_000_001_004";
        this.urlPrefix = "login/";
        this.cacheEnabled = false;
        this.needsRefresh = true;
    }

    /**
     * 解析接口返回数据
     * 
     * @param dataString
     * @return
     */
    protected AuthenticationInfoBean parseAuthenticationInfo(String dataString) {
        if (!TextUtils.isEmpty(dataString)) {
            // Fields are mapped onto AuthenticationInfoBean by name; a null or empty body returns
            // null before reaching this call.
            return JSONObject.parseObject(dataString, AuthenticationInfoBean.class);
        } else {
            return null;
        }
  
    }

}
