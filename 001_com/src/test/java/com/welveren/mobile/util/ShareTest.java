package com.welveren.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.calnenix.mobile.analytics.CalnenixDataCollector;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share sheet and the analytics events the app records. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Rule
    public StandInServer server = new StandInServer();

    @After
    public void noWeChat() {
        WXAPIFactory.wxAppSupportAPI = 0;
        WXAPIFactory.sentRequests.clear();
        APAPIFactory.zfbInstalled = false;
        APAPIFactory.sentRequests.clear();
    }

    /** Opens the share sheet from home's title bar and picks the grid item of a target type. */
    private static void share(Activity home, int type) {
        home.findViewById(R.id.img_title_person).performClick();
        StandInServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.gv_shareScene) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(R.id.gv_shareScene);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getAdapter().getView(type, null, grid), type, type);
        shadowOf(home.getMainLooper()).idle();
    }

    @Test
    public void homeShareSheetSendsToWeChatOrTellsItIsMissingAndSmsCarriesTheText() throws Exception {
        server.answer("307_003_001_001", "{\"result\":\"000\",\"desc\":\"\",\"title\":\"示例客户端\",\"description\":\"一起来用\","
                + "\"url\":\"http://share.example/p1\",\"picture\":\"\",\"sharePopupTitle\":\"分享给好友\"}");
        Activity home = Screens.home();

        share(home, 1);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GMCCAPP_307_003_001_001")));
        assertEquals("您还没有安装微信客户端，无法分享。", ShadowToast.getTextOfLatestToast());
        // the click was recorded by the analytics collector
        assertTrue(CalnenixDataCollector.getInstance().getEvents().stream()
                .anyMatch(e -> e.path.equals("分享") && "%E9%A6%96%E9%A1%B5".equals(e.customData.get("WT.pagetitle"))));

        WXAPIFactory.wxAppSupportAPI = 0x21020001;
        share(home, 2);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("http://share.example/p1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // WeChat answers through the app's callback screen, which reports the result
        Activity entry = Screens.start(new Intent().setClassName(home, "com.welveren.gmcchh.wxapi.WXEntryActivity")
                .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, SendMessageToWX.COMMAND_SENDMESSAGE_TO_WX)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        share(home, 3);
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").startsWith("一起来用"));
        assertTrue(sms.getStringExtra("sms_body").endsWith("http://share.example/p1"));
    }

    @Test
    public void qqAndAlipayAnswerThroughTheirCallbackScreens() throws Exception {
        Activity home = Screens.home();
        // no answer for 307_003: the default content is shared
        share(home, 4);
        Activity qq = Screens.next(home);
        assertEquals("您还没有安装手机QQ客户端，无法分享。", ShadowToast.getTextOfLatestToast());
        assertTrue(qq.isFinishing());

        APAPIFactory.zfbInstalled = true;
        share(home, 6);
        assertEquals(1, APAPIFactory.sentRequests.size());
        Activity entry = Screens.start(new Intent().setClassName(home, "com.welveren.gmcchh.apshare.ShareEntryActivity")
                .putExtra(APAPIFactory.EXTRA_ERR_CODE, -2));
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void leavingTheAppRecordsTheExitScreenView() {
        Activity home = Screens.home();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出示例应用!", ShadowToast.getTextOfLatestToast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        CalnenixDataCollector.Event exit = CalnenixDataCollector.getInstance().getEvents().stream()
                .filter(e -> e.path.equals("应用退出")).findFirst().get();
        assertEquals("view", exit.customData.get("WT.ev"));
        assertEquals("screen", exit.customData.get("WT.sys"));
        assertTrue(home.isFinishing());
    }
}
