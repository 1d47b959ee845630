/*
 * Reads a stored push token from shared preferences and, when one is present, posts it as JSON
 * through a DescDao request that has auto-retry and a CaptureCallback; onDestroy cancels that DAO.
 */
package com.welveren.gmcchh.ui.home;

import android.os.Bundle;
import android.text.TextUtils;

import base.BaseActivity4;

import com.welveren.gmcchh.core.daos.DescDao;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.SharedPrefsUtil;

import app.request.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

public class CaptureActivity extends BaseActivity4
{
    /**
     * Created in onCreate before any request is built, and cancelled in onDestroy.
     */
    private DescDao pushService;
    private int retryCount;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        pushService = new DescDao();
        String token = SharedPrefsUtil.getString2(CaptureActivity.this, "you_tui_token_key", "");
        // A missing preference falls back to the empty string, so no request goes out without a
        // saved token.
        if (!TextUtils.isEmpty(token))
        {
            for (int i = 0; i < 20; i++)
            {
                sendPushToken(0, token);
            }
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (pushService != null)
        {
            pushService.cancel();
        }
    }
	
	/**
     * 发送push激活信息
     */
    private void sendPushToken(int operation, String pushToken)
    {
        // The request body is a JSON object holding only the pushToken key; operation is not sent
        // and is only handed to the callback.
        Map<String, Object> requestValue = new HashMap<String, Object>();
        requestValue.put("pushToken", pushToken);
        String request = CommonUtils.toJsonString(requestValue);
        NetworkRequest call = pushService.createRequest();
        call.setOwner(this);
        call.setAutoRetry(true);
        call.setBody(request);
        call.setCallback(new com.welveren.gmcchh.ui.home.CaptureCallback(this, operation));
        pushService.execute(call);
    }
	
}
