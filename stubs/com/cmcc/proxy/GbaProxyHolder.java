// Stand-in for the CMCC SSO SDK's GBA proxy holder: no SSO service on this device, so gbaProxy stays null.
package com.cmcc.proxy;

import android.content.Context;

public class GbaProxyHolder {

    public interface GbaProxy {
        void GBAInitialize(boolean force, ProxyState state);
    }

    public static GbaProxy gbaProxy;

    public static void closeProxy(Context context) {
        gbaProxy = null;
    }
}
