package com.cmcc.aoe.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.cmcc.aoe.BindAoeService;
import com.cmcc.aoe.data.AoiGwInfo;
import com.cmcc.aoe.data.AoiPushSetting;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.ui.home.StartUpActivity;
import com.welveren.mobile.util.SharedPrefsUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import app.mailbox.MailBoxDao;
import standin.LocalSocks;
import standin.PushGateway;

/**
 * The start screen starts the push service, which registers with the gateway (stand-in) over its long link;
 * the token reaches the app's callback, and a mail the gateway pushes becomes a mailbox row.
 */
@RunWith(RobolectricTestRunner.class)
public class PushStartTest {

    @Rule
    public StandInServer server = new StandInServer();

    private final PushGateway gateway = new PushGateway("passkey-1");
    private final LocalSocks socks = new LocalSocks();

    @After
    public void stopGateway() throws Exception {
        AoiSDK.getInstance().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        gateway.stop();
        socks.stop();
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void startRegistersWithTheGatewayAndAPushedMailIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the bind path would run the keep-alive binaries of the assets: there are none, so nothing is executed
        for (String dir : new String[] {"", "x86"}) {
            assertFalse(Arrays.stream(app.getAssets().list(dir)).anyMatch(f -> f.startsWith("com.cmcc.aoe.keepalive")));
        }
        // the app id that the push platform issues, and the gateway and passkey an earlier registration stored
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData.putString("appid_with_aoe", "aoe(300000001)");
        // installed apps carry a signing certificate; this one is not the carrier's, so the start check fails
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        AoiPushSetting.updateAoiGwInfo(new AoiGwInfo("gateway.service.example", 9200, 9201, ""), app);
        AoiPushSetting.updateAoiGwPasskey(app, "passkey-1");
        // the setting that points the code's servers at the stand-ins; the stored long port goes to the gateway
        socks.start().route(9200, gateway.start().port()).pointAppAtIt();
        // a connected mobile network, named as a device names it
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        // a signed-in user, as LoginActivity's success path leaves it
        SharedPrefsUtil.saveBoolean(app, "login_success_state", true);
        SharedPrefsUtil.saveEncryptedString(app, "login_success_user_number", "13800138000");
        System.setProperty("robolectric.bindRealServices", "true");

        Activity startUp = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        String[] asked = shadowOf(startUp).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        startUp.onRequestPermissionsResult(1000, asked, new int[asked.length]);
        Intent[] bind = new Intent[1];
        StandInServer.idleUntil(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (BindAoeService.class.getName().equals(i.getComponent().getClassName())) {
                    bind[0] = i;
                }
            }
            return bind[0] != null;
        });
        Robolectric.buildService(BindAoeService.class, bind[0]).create().startCommand(0, 1);

        StandInServer.idleUntil(() -> !SharedPrefsUtil.getString2(app, "you_tui_token_key", "").isEmpty());
        assertEquals(gateway.tokenOf("300000001"), SharedPrefsUtil.getString2(app, "you_tui_token_key", ""));
        assertTrue(socks.targets().contains("gateway.service.example:9200"));

        gateway.push("300000001", 0, "{\"title\":\"信箱\",\"alert\":\"流量优惠到了\",\"mail\":{\"mailId\":\"p2\","
                + "\"title\":\"流量优惠\",\"mailType\":\"1\",\"beginTime\":\"20200101000000\",\"endTime\":\"20991231235959\","
                + "\"createdTime\":\"20261201120000\",\"remindType\":\"4\"}}");
        StandInServer.idleUntil(() -> new MailBoxDao().countUnread("13800138000") == 1);
    }
}
