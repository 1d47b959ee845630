package com.cmcc.aoe.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;

import com.cmcc.aoe.util.AoeServiceUtil;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.aoe.ThreeCallback;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.mobile.util.SharedPrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.mailbox.MailBoxDao;

/**
 * Push delivery into the app: what the push service hands to the SDK's reply messenger (a token, then a
 * mail) reaches the app's callback, is sent to the carrier and becomes a notification and a mailbox row.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void tokenIsBoundToTheNumberAndPushedMailIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signed in, as LoginActivity's success path leaves it
        SharedPrefsUtil.saveBoolean(app, "login_success_state", true);
        SharedPrefsUtil.saveEncryptedString(app, "login_success_user_number", "13800138000");
        UserInfoBean user = new UserInfoBean();
        user.setNumber("13800138000");
        GmcchhApplication.getInstance().setUserInfo(user);
        AoiSDK sdk = AoiSDK.getInstance();
        sdk.context = app;
        AoiSDK.mAoiCallback = new ThreeCallback();

        Bundle reg = new Bundle();
        reg.putInt("errorCode", 200);
        reg.putString("token", "tok-1");
        deliver(sdk, 2, reg);
        assertEquals("tok-1", SharedPrefsUtil.getString2(app, "you_tui_token_key", ""));
        Screens.home();
        StandInServer.idleUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("GMCCAPP_404_003_001_003")));

        Bundle noti = new Bundle();
        noti.putInt("errorCode", 200);
        noti.putInt("PushType", 0);
        noti.putString("notifyData", "{\"title\":\"信箱\",\"alert\":\"流量优惠到了\",\"mail\":{\"mailId\":\"p1\","
                + "\"title\":\"流量优惠\",\"mailType\":\"1\",\"beginTime\":\"20200101000000\",\"endTime\":\"20991231235959\","
                + "\"createdTime\":\"20261201120000\",\"remindType\":\"4\"}}");
        deliver(sdk, 5, noti);
        assertEquals(1, new MailBoxDao().countUnread("13800138000"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        Intent unread = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.welveren.gmcchh.MY_EMAIL_UNREAD".equals(i.getAction())).reduce((a, b) -> b).get();
        assertEquals(1, unread.getIntExtra("all_unread_key", 0));
    }

    @Test
    public void theSameMailPushedTwiceIsNotifiedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.saveBoolean(app, "login_success_state", true);
        SharedPrefsUtil.saveEncryptedString(app, "login_success_user_number", "13900139000");
        AoiSDK sdk = AoiSDK.getInstance();
        sdk.context = app;
        AoiSDK.mAoiCallback = new ThreeCallback();

        Bundle noti = new Bundle();
        noti.putInt("errorCode", 200);
        noti.putInt("PushType", 0);
        noti.putString("notifyData", "{\"title\":\"信箱\",\"alert\":\"流量优惠到了\",\"mail\":{\"mailId\":\"p2\","
                + "\"title\":\"流量优惠\",\"mailType\":\"1\",\"beginTime\":\"20200101000000\",\"endTime\":\"20991231235959\","
                + "\"createdTime\":\"20261201120000\",\"remindType\":\"4\"}}");
        deliver(sdk, 5, noti);
        deliver(sdk, 5, noti);
        assertEquals(1, new MailBoxDao().countUnread("13900139000"));
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.welveren.gmcchh.MY_EMAIL_UNREAD".equals(i.getAction())).count());
    }

    @Test
    public void anotherAppsPushServiceWithoutMetaDataIsSkipped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // another installed app offers the push service and carries no meta-data
        PackageInfo peer = new PackageInfo();
        peer.packageName = "com.example.peer";
        peer.applicationInfo = new ApplicationInfo();
        peer.applicationInfo.packageName = peer.packageName;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(peer);
        ComponentName service = new ComponentName(peer.packageName, "com.cmcc.aoe.AoeService");
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter("com.cmcc.aoe.AOEService.Register"));
        // the accepted list that a registration sends: neither app names a second app id
        assertEquals("", AoeServiceUtil.getSecondAppIds(app));
    }

    private static void deliver(AoiSDK sdk, int what, Bundle data) throws Exception {
        Message message = Message.obtain(null, what, 0, 0);
        message.setData(data);
        sdk.callbackMessenger.send(message);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
