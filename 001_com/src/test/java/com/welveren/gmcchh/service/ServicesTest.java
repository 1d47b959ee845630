package com.welveren.gmcchh.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.HomeDynamicIconBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The app's background services, each started the way the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Rule
    public StandInServer server = new StandInServer();

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the service that the app asked to start last, as the system would. */
    static Service runStarted(Class<? extends Service> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("nothing started " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void updateDownloadsTheApkWithProgressAndInstallsIt() throws Exception {
        String apk = "http://service.example/app/gmcchh-99.apk";
        server.answer("403_009_001_001", "{\"result\":\"000\",\"desc\":\"\",\"version\":{\"updateVersion\":\"99.0\","
                + "\"updateType\":1,\"markdWords\":\"新版本\",\"appDownloadUrl\":\"" + apk + "\",\"promptType\":\"1\","
                + "\"place\":\"1\",\"title\":\"版本更新\",\"closeButton\":\"以后再说\",\"updateButton\":\"立即更新\"}}");
        otherDownloadQueued();
        Activity home = Screens.home();
        StandInServer.idleUntil(() -> dialogShows("立即更新"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新");
        Service service = runStarted(DownloadService.class);

        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager sdm = shadowOf(dm);
        assertEquals(2, sdm.getRequestCount());
        DownloadManager.Request request = sdm.getRequest(1);
        assertEquals(apk, shadowOf(request).getUri().toString());

        // progress is reported to the dialog on home
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        app().getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        StandInServer.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.welveren.gmcchh.VERSION_UPDATE".equals(i.getAction()) && i.hasExtra(DownloadService.EXTRA_PERCENT)));

        // "后台下载" puts the progress into a notification
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "后台下载");
        shadowOf(home.getMainLooper()).idle();
        Notification shown = shadowOf(notifications()).getNotification(1);
        assertEquals("版本更新", shadowOf(shown).getContentTitle().toString());

        // done: the APK the stand-in served is installed
        File file = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/gmcchh-99.apk");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {'P', 'K', 3, 4});
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        shadowOf(home.getMainLooper()).idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("gmcchh-99.apk"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Another app's download, as on a device: the system's download ids then start above 0. */
    static void otherDownloadQueued() {
        ((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE))
                .enqueue(new DownloadManager.Request(Uri.parse("http://service.example/other")));
    }

    @Test
    public void stoppingTheDownloadRemovesItAndItsNotification() throws Exception {
        otherDownloadQueued();
        Intent start = new Intent(app(), DownloadService.class).putExtra(DownloadService.EXTRA_TITLE, "版本更新")
                .putExtra(DownloadService.EXTRA_URL, "http://service.example/app/a.apk");
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        app().sendBroadcast(new Intent(DownloadService.ACTION_DOWNLOAD_BACKGROUND));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications()).size());
        app().sendBroadcast(new Intent(DownloadService.ACTION_FINISH_DOWNLOAD));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications()).size());
        assertEquals(1, shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The system restarts the killed download service with no intent: it starts no download and does not crash. */
    @Test
    public void downloadServiceRestartedWithoutAnIntentStartsNothing() {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        service.onStartCommand(null, Service.START_FLAG_RETRY, 1);
        assertEquals(0, shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    /** Below Android 13 the home icon service takes a download start sent by the app, and none sent by another installed app. */
    @Test
    public void homeIconServiceTakesTheDownloadStartOnlyFromTheApp() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            Robolectric.buildService(HomeDynamicIconDealService.class).create().startCommand(0, 1);
            PackageInfo otherApp = new PackageInfo();
            otherApp.packageName = "com.example.other";
            shadowOf(app().getPackageManager()).installPackage(otherApp);

            // the area's one icon has no corner, so a taken start marks the area at once as not yet saved
            app().createPackageContext("com.example.other", 0).sendBroadcast(homeIconStart());
            shadowOf(app().getMainLooper()).idle();
            assertTrue(SharedPrefsUtil.getBoolean2(app(), "EIGHT_GRID_FUNCAREA", true));

            app().sendBroadcast(homeIconStart());
            shadowOf(app().getMainLooper()).idle();
            assertFalse(SharedPrefsUtil.getBoolean2(app(), "EIGHT_GRID_FUNCAREA", true));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    static Intent homeIconStart() {
        HomeDynamicIconBean data = new HomeDynamicIconBean();
        data.setSystemTime("20240101000000");
        HomeDynamicIconBean.AreaBean area = data.new AreaBean();
        area.setAreaId("EIGHT_GRID_FUNCAREA");
        area.setRawData("{\"funcUnits\":[{\"funcCode\":\"GMCCAPP_001_001\",\"funcName\":\"充值\",\"picture\":\"file:///icons/1.png\","
                + "\"serialNumber\":1,\"funcDesc\":\"\",\"funcId\":\"1\",\"cornerPic\":\"\"}]}");
        ArrayList<HomeDynamicIconBean.AreaBean> areas = new ArrayList<>();
        areas.add(area);
        data.setAreaList(areas);
        return new Intent("home_dynamic_icon_start_down_key").putExtra("home_dynamic_datas_key", data);
    }

    static boolean dialogShows(String text) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && contains(d.getWindow().getDecorView(), text);
    }

    static boolean contains(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The carrier's SMS in the phone's SMS provider. */
    public static class SmsProvider extends ContentProvider {
        static String body;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"address", "date", "body"});
            c.addRow(new Object[] {"10086", System.currentTimeMillis(), body});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void carrierSmsRaisesTheDailyFlowNotificationOnceRemindIsOn() {
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        Activity home = Screens.home();
        UserInfoBean user = new UserInfoBean();
        user.setNumber("13800000000");
        GmcchhApplication.getInstance().setUserInfo(user);
        SharedPrefsUtil.saveBoolean(home, "13800000000_flow_date_remind", true);
        IntentRouter.lastAction = "com.welveren.gmcchh.HOME";
        home.sendBroadcast(new Intent("com.welveren.gmcchh.LOGIN_SUCCESS").putExtra("login_or_logout", true));
        shadowOf(home.getMainLooper()).idle();
        runStarted(SMSParsingService.class);

        SmsProvider.body = "尊敬的客户，截至12月15日10时，您本月流量已用1.2GB，剩余800MB，更多详情请登录。";
        app().getContentResolver().notifyChange(Uri.parse("content://sms/"), null);
        shadowOf(home.getMainLooper()).idle();
        Notification n = shadowOf(notifications()).getNotification(1);
        assertEquals("截至12月15日10时，您当前流量流量已用1.2GB，剩余800MB，点我查看更多详情吧~ ",
                shadowOf(n).getContentText().toString());
        assertEquals("com.welveren.gmcchh.CalleRen", shadowOf(n.contentIntent).getSavedIntent().getAction());

        // other texts raise nothing
        notifications().cancelAll();
        SmsProvider.body = "您的验证码为123456";
        app().getContentResolver().notifyChange(Uri.parse("content://sms/"), null);
        shadowOf(home.getMainLooper()).idle();
        assertFalse(shadowOf(notifications()).size() > 0);
    }

    @Test
    public void killedSmsServiceIsRestartedAndServerTimeoutLogsOut() {
        Activity home = Screens.home();
        UserInfoBean user = new UserInfoBean();
        user.setNumber("13800000000");
        GmcchhApplication.getInstance().setUserInfo(user);
        SharedPrefsUtil.saveBoolean(home, "13800000000_flow_date_remind", true);
        home.sendBroadcast(new Intent("com.welveren.gmcchh.LOGIN_SUCCESS").putExtra("login_or_logout", true));
        shadowOf(home.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // the system kills the service: ServiceKillRestartReceiver starts it again
        Robolectric.buildService(SMSParsingService.class, started).create().startCommand(0, 1).destroy();
        shadowOf(home.getMainLooper()).idle();
        assertEquals(SMSParsingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // a pushed mail (MailBoxReciver): marked read, the unread count is broadcast
        MailBoxItemBean mail = new MailBoxItemBean();
        mail.setMailId("m1");
        mail.setTitle("账单提醒");
        mail.setMailBelongPhone("13800000000");
        home.sendBroadcast(new Intent("mail_box_key").putExtra("mail_bean_info_key", mail));
        shadowOf(home.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.welveren.gmcchh.MY_EMAIL_UNREAD".equals(i.getAction()) && i.hasExtra("all_unread_key")));

        // the server's "100" broadcast ends the session
        home.sendBroadcast(new Intent("com.welveren.gmcchh_LOGIN_TIMEOUT"));
        shadowOf(home.getMainLooper()).idle();
        assertFalse(GmcchhApplication.getInstance().getUserInfo().isLogined());
    }
}
