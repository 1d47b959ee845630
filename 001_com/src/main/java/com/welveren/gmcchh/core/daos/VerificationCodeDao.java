/*
 * Verification-code request wrapper that parses each response with fastjson into a
 * GetVerificationCodeBean.
 */
package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.GetVerificationCodeBean;

/**
 * @describe 获取验证码的Dao
 */
public class VerificationCodeDao extends CommonDao {

    protected GetVerificationCodeBean parseVerificationCode(String response) {
        return JSON.parseObject(response, GetVerificationCodeBean.class);
    }

    @Override
    protected Object parseResponse(String response) {
        return parseVerificationCode(response);
    }

    /**
     * Turns caching off, sets the two refresh flags, and points the request at a fixed service
     * identifier under the serv/ prefix.
     */
    public VerificationCodeDao() {
        this.cacheEnabled = false;
        this.needsRefresh = true;
        this.forceRefresh = false;
        this.url = "GMCCAPP_520_011_001_001";
        this.urlPrefix = "serv/";
    }

}
