package com.welveren.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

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
                .anyMatch(e -> e.path.equals("分享") && "首页".equals(e.customData.get("WT.pagetitle"))));

        WXAPIFactory.wxAppSupportAPI = 0x21020001;
        share(home, 2);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("http://share.example/p1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        share(home, 3);
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").startsWith("一起来用"));
        assertTrue(sms.getStringExtra("sms_body").endsWith("http://share.example/p1"));
    }
}
