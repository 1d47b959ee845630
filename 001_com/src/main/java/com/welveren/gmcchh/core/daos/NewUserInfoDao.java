/*
 * Describes a user-info service to BaseRequester, acts as its own cache policy and parses the
 * reply with fastjson into NewUserInfoBean by matching field names.
 */
package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.core.beans.NewUserInfoBean;
import app.base2.BaseRequester;
import app.cache.CachePolicy;

public class NewUserInfoDao extends BaseRequester implements CachePolicy {


    public NewUserInfoDao() {
    }

    @Override
    public Object parse(String response) {

        return parseNewUserInfo(response);

    }

    @Override
    public CachePolicy getCachePolicy() {
        return this;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getSender() {
        return this.getClass().getSimpleName();
    }

    @Override
    public String getServiceName() {
        return "GMCCAPP_000_000_001_001";
    }

    public NewUserInfoBean parseNewUserInfo(String response) {
        return JSONObject.parseObject(response, NewUserInfoBean.class);

    }

}
