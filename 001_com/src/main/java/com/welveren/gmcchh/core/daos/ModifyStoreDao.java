package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MobileBean;

import org.json.JSONObject;

import java.util.List;

import app.net.ResultCallback;

/**
 * 优惠购机手机列表的Dao，clear() 取消以本类名为标记的请求。
 * 列表应答按请求关键字缓存（command_mobile_list_modify），useCache时先用缓存。
 */
public class ModifyStoreDao extends StoreDao {

    public void queryMobiles(boolean useCache, final String keyWord, final ResultCallback<List<MobileBean>> callback) {
        String cached = CacheManager.getInstance().getValueOrEmpty(keyWord, CacheManager.COMMAND_MOBILE_LIST_MODIFY);
        if (useCache && !TextUtils.isEmpty(cached)) {
            callback.onSuccess(JSON.parseArray(cached, MobileBean.class));
            return;
        }
        post("GMCCAPP_STORE_MOBILE_LIST", keyWord, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String list = result.optString("mobileList", "[]");
                CacheManager.getInstance().saveValue(keyWord, CacheManager.COMMAND_MOBILE_LIST_MODIFY, list);
                callback.onSuccess(JSON.parseArray(list, MobileBean.class));
            }

            @Override
            public void onError(ErrorBean error) {
                callback.onError(error);
            }
        });
    }
}
