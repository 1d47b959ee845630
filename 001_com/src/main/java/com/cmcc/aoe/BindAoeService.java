package com.cmcc.aoe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cmcc.aoe.sdk.AoiCallback;
import com.cmcc.aoe.sdk.AoiSDK;
import com.cmcc.aoe.util.AoeServiceUtil;
import com.cmcc.aoe.util.Log;

/**
 * Started by AoiSDK.start: binds the app to the AoeService with the callback named in the
 * manifest meta-data "aoicallback". Intents with action com.cmcc.aoe.event forward their event
 * type (64 query state, 65 sync) to the AoeService.
 */
public class BindAoeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AoiSDK sdk = AoiSDK.getInstance();
        if (intent != null && "com.cmcc.aoe.event".equals(intent.getAction())) {
            sdk.sendEvent(intent.getIntExtra("com.cmcc.aoe.event.type", 0));
        } else if (AoiSDK.mAoiCallback == null) {
            try {
                String callbackClass = AoeServiceUtil.getAoiCallback(this);
                AoiCallback callback = (AoiCallback) Class.forName(callbackClass).newInstance();
                callback.setContext(getApplicationContext());
                sdk.init(this, AoeServiceUtil.getAppId(this), callback);
            } catch (Exception e) {
                Log.i("BindAoeService", "init failed:" + e.getMessage());
            }
        }
        return START_STICKY;
    }
}
