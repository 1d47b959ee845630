package com.welveren.gmcchh.core.daos;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ResultCallback;

/**
 * 我的账户（旧接口）：账户余额，应答 leftFare。
 */
public class AccountQueryDao extends StoreDao {

    public void queryAccount(boolean isFirstLoad, Context context, ResultCallback<JSONObject> callback,
            String ascription, String number, String cardType) {
        JSONObject body = new JSONObject();
        try {
            body.put("numberAscription", ascription).put("number", number).put("cardType", cardType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("GMCCAPP_ACCOUNT_QUERY", body.toString(), callback);
    }

    public void cancel() {
        clear();
    }
}
