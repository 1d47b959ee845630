package com.cmcc.aoe.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cmcc.aoe.push.PushTypeHandler;
import com.cmcc.aoe.util.AoeServiceUtil;
import com.cmcc.aoe.util.Log;

final class SdkMessageHandler extends Handler {
    final AoiSDK sdk;

    SdkMessageHandler(AoiSDK sdk) {
        super();
        this.sdk = sdk;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 2: {
            Bundle data = msg.getData();
            int errorCode = data.getInt("errorCode");

            if (errorCode == 200) {
                String token = data.getString("token");
                String taskId = data.getString("taskId");
                if (taskId == null || taskId.equals(AoeServiceUtil.getAppId(sdk.context))) {
                    AoiSDK.mAoiCallback.onInit(0, token);
                }else {
                    if(sdk.secondCallback != null){
                        sdk.secondCallback.onInit(0, token);
                    }
                }
            } else {
                String taskId = data.getString("taskId");
                if (taskId == null || taskId.equals(AoeServiceUtil.getAppId(sdk.context))) {
                    AoiSDK.mAoiCallback.onInit(-1, null);
                }else {
                    if(sdk.secondCallback != null){
                        sdk.secondCallback.onInit(-1, null);
                    }
                }

            }
            break;
        }
        case 5: {
            Bundle data = msg.getData();
            int errorCode = data.getInt("errorCode");
            errorCode = errorCode == 200 ? 0 : -1;

            String appid = data.getString("appid");
            int pushType = data.getInt("PushType");
            String pushProperty = data.getString("PushProperty");
            String msgId = data.getString("msgId");
            Log.showTestInfo("AoiSDK", "pushtype===" + pushType);
            String taskId;
            if (!PushTypeHandler.TYPE_IGNORE.equals(pushType) && !PushTypeHandler.TYPE_NONE.equals(pushType)) {
                taskId = PushTypeHandler.parseTaskId(pushProperty);
                PushTypeHandler.showNotification(sdk.context, pushType, pushProperty,
                        msgId, taskId, appid);
            } else {
                PushTypeHandler.parseTaskId(pushProperty);
            }
            String nData = data.getString("notifyData");
            if (nData != null && nData.length() > 0) {
                taskId = data.getString("taskId");
                if (taskId == null || taskId.equals(AoeServiceUtil.getAppId(sdk.context))) {
                    AoiSDK.mAoiCallback.onNotifyData(errorCode, nData.getBytes());
                    Log.showTestInfo("AoiSDK", "msgid:" + msgId);
                } else {
                    if (sdk.secondCallback != null) {
                        sdk.secondCallback
                                .onNotifyData(errorCode, nData.getBytes());
                        Log.showTestInfo("AoiSDK", "msgid:" + msgId);
                    }
                }

            }
            break;
        }
        case 8: {
            int errorCode = msg.getData().getInt("errorCode");
            errorCode = errorCode == 200 ? 0 : -1;
            byte[] resp = msg.getData().getByteArray("postData");
            AoiSDK.mAoiCallback.onPostData(errorCode, resp);
            break;
        }

        case 25: {
            int errorCode = msg.getData().getInt("errorCode");
            AoiSDK.mAoiCallback.onUnregister(errorCode);
            break;
        }
        case 63:{
        	if(msg.arg1==64){
        		int aoiStatus = msg.getData().getInt("state");  
        		if (AoiSDK.mAoiCallback != null) {
        			AoiSDK.mAoiCallback.onState(aoiStatus);
                }
        		return;
        	}
        	if(msg.arg1==65){
        		
        		return;
        	}
        	break;
        }
        default:
            super.handleMessage(msg);
            break;
        }
    }

}
