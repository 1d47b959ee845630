package com.cmcc.aoe.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.cmcc.aoe.connect.AoeHelper;
import com.cmcc.aoe.util.Log;

final class SdkServiceConnection implements ServiceConnection {
    final AoiSDK sdk;

    SdkServiceConnection(AoiSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        sdk.serviceMessenger = new Messenger(service);
        try {
            sdk.serviceMessenger.send(AoeHelper
                    .obtainAppMessage(sdk.callbackMessenger, sdk.appId));

            final Bundle data = new Bundle();
            data.putString("appid", sdk.appId);
            data.putString("package", sdk.context.getPackageName());
            final Message msg = Message.obtain(null, 30, 0, 0);
            msg.replyTo = sdk.callbackMessenger;
            msg.setData(data);
            sdk.serviceMessenger.send(msg);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Log.showTestInfo("AoiSDK", "onServiceDisconnected ");
        sdk.serviceMessenger = null;
    }
}
