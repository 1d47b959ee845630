package com.welveren.gmcchh.core.daos;

import com.android.volley.RequestQueue;
import app.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改服务密码（旧接口）：获取短信验证码，带验证码提交新密码。回调服务端原始报文。
 */
public class SmsCodeDao extends CommonDao<String> {

    public SmsCodeDao() {
        this.urlPrefix = "serv/";
        this.cacheEnabled = false;
        this.needsRefresh = true;
    }

    @Override
    protected String parseResponse(String response) {
        return response;
    }

    public void retrieve(RequestQueue queue, ResultCallback<String> callback, String number) {
        send("GMCCAPP_520_011_001_001", callback, "number", number);
    }

    public void modify(RequestQueue queue, ResultCallback<String> callback, String ascription,
            String cardType, String number, String oldPwd, String newPwd, String confirmPwd,
            String code) {
        send("GMCCAPP_SERVICE_PWD_MODIFY", callback, "numberAscription", ascription, "cardType",
                cardType, "number", number, "oldPwd", oldPwd, "newPwd", newPwd, "confirmPwd",
                confirmPwd, "smsCode", code);
    }

    private void send(String command, ResultCallback<String> callback, String... pairs) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                body.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.url = command;
        this.cacheKey = body.toString();
        loadData(callback);
    }
}
