// Stand-in for the CMCC SSO SDK: the SSO service app is not on this device, so every packet is answered with resultCode "-1" (no service).
package com.cmcc.sso.dynamic;

import android.content.Context;
import android.os.Bundle;

import com.cmcc.sso.service.IPCCallback;
import com.cmcc.sso.service.SimpleQuickHttpRequest;
import com.cmcc.sso.service.SsoServiceDao;

public class SsoServiceFactory {

    public static SsoServiceDao create(Context context) {
        return new SsoServiceDao() {
            @Override
            public void cancelThread() {
            }

            @Override
            public void start(Context context) {
            }

            @Override
            public void addPacket(Bundle packet, IPCCallback callback) {
                callback.callback(noService());
            }

            @Override
            public boolean isAlive() {
                return false;
            }

            @Override
            public void addSimplePacket(Bundle packet, SimpleQuickHttpRequest.Callback callback) {
                callback.callback(noService());
            }
        };
    }

    private static Bundle noService() {
        Bundle result = new Bundle();
        result.putString("resultCode", "-1");
        return result;
    }
}
