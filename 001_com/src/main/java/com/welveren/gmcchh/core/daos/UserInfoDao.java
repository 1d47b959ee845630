package com.welveren.gmcchh.core.daos;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 号码资料（旧接口）：按顺序返回资料项名称与内容，报文 infoList:[{name, value}]。
 */
public class UserInfoDao extends CommonDao<LinkedHashMap<String, String>> {

    public UserInfoDao() {
        this.url = "GMCCAPP_USER_INFO_QUERY";
        this.urlPrefix = "serv/";
        this.cacheEnabled = false;
    }

    /**
     * @param needsRefresh 会话失效时是否重新登录后重试
     * @param sessionId    会话
     * @param ascription   号码归属地
     * @param number       号码
     * @param cardType     品牌
     */
    public void query(boolean needsRefresh, String sessionId,
            HttpListener<LinkedHashMap<String, String>> listener, String ascription, String number,
            String cardType) {
        JSONObject body = new JSONObject();
        try {
            body.put("sessionId", sessionId).put("numberAscription", ascription)
                    .put("number", number).put("cardType", cardType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.needsRefresh = needsRefresh;
        this.cacheKey = body.toString();
        listener.onStart();
        loadData(listener);
    }

    public void cancel() {
        clear();
    }

    @Override
    protected LinkedHashMap<String, String> parseResponse(String response) {
        try {
            JSONArray items = new JSONObject(response).getJSONArray("infoList");
            LinkedHashMap<String, String> info = new LinkedHashMap<String, String>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                info.put(item.getString("name"), item.optString("value"));
            }
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
