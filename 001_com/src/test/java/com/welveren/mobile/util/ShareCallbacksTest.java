package com.welveren.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.Tencent;
import com.tencent.weibo.api.TAPI;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.ui.home.SinaWeiBoActivity;
import com.welveren.gmcchh.ui.home.SkipWapActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** The SDK callback screens of the share targets that ShareTest does not reach: each handles the answer it is given. */
@RunWith(RobolectricTestRunner.class)
public class ShareCallbacksTest {

    @Rule
    public StandInServer server = new StandInServer();

    @After
    public void noClients() {
        WeiboShareSDK.weiboInstalled = false;
        WeiboShareSDK.sentRequests.clear();
        Tencent.qqInstalled = false;
        Tencent.sharedParams.clear();
        TAPI.response = "{\"ret\":3,\"msg\":\"not signed in\"}";
    }

    /** Home's share sheet, the grid item of a target type, and the callback screen it starts. */
    private static Intent share(Activity home, int type) {
        pick(home, type);
        StandInServer.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private static GridView pick(Activity home, int type) {
        home.findViewById(R.id.img_title_person).performClick();
        StandInServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.gv_shareScene) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(R.id.gv_shareScene);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getAdapter().getView(type, null, grid), type, type);
        return grid;
    }

    /** The screenshot item shows the captured screen in the sheet and leaves the other targets. */
    @Test
    public void screenshotIsShownInTheSheet() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity home = Screens.home();
        GridView grid = pick(home, 7);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(android.view.View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_screenShot).getVisibility());
        shadowOf(grid).populateItems();
        assertEquals(7, grid.getChildCount());
    }

    @Test
    public void sinaWeiboScreenReportsTheMissingClientOrTheAnswer() {
        Activity home = Screens.home();
        Activity sina = Screens.start(share(home, 0));
        shadowOf(home.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(sina.isFinishing());

        WeiboShareSDK.weiboInstalled = true;
        ActivityController<SinaWeiBoActivity> screen = Robolectric.buildActivity(SinaWeiBoActivity.class, share(home, 0)).setup();
        assertEquals(1, WeiboShareSDK.sentRequests.size());
        screen.newIntent(new Intent().putExtra(WeiboShareSDK.EXTRA_ERR_CODE, 0));
        shadowOf(home.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void qqScreenReportsACancelledShare() {
        Tencent.qqInstalled = true;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the shared image is saved to the card
        Activity home = Screens.home();
        Activity qzone = Screens.start(share(home, 5));
        assertEquals(1, Tencent.sharedParams.size());
        shadowOf(qzone).callOnActivityResult(10104, Activity.RESULT_CANCELED, null);
        shadowOf(home.getMainLooper()).idle();
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertTrue(qzone.isFinishing());
    }

    /** The browser's page shares to Tencent Weibo: no client, so the OAuth page opens; its redirect carries the token. */
    @Test
    public void tencentWeiboAuthPagePostsWithTheTokenOfItsRedirect() throws Exception {
        server.answer("305_004_001_001", "{\"result\":\"000\",\"desc\":\"\",\"data\":{\"url\":\"http://wap.example/flow\"}}")
                .answer("000_000_001_001", "{\"result\":\"000\",\"desc\":\"\",\"city\":\"广州\",\"brand\":\"全球通\",\"state\":\"0\",\"tokenId\":\"t1\"}");
        Activity home = Screens.home();
        home.sendBroadcast(new Intent("external_key").putExtra("js_jump_func_code_key", "GMCCAPP_003_010"));
        StandInServer.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity login = Screens.next(home);
        ((EditText) login.findViewById(R.id.edit_number)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_dymic_password)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        StandInServer.idleUntil(login::isFinishing);
        SkipWapActivity wap = (SkipWapActivity) Screens.next(login);
        Object bridge = shadowOf((WebView) wap.findViewById(R.id.webview)).getJavascriptInterface("welveren");
        Method share = bridge.getClass().getMethod("shareBidding", int.class, String.class);
        share.setAccessible(true);
        share.invoke(bridge, SkipWapActivity.SHARE_TYPE_TENCENT,
                "{\"shareTitle\":\"流量\",\"imgUrl\":\"\",\"shareUrl\":\"http://share.example/p1\"}");
        StandInServer.idleUntil(() -> shadowOf(wap).peekNextStartedActivity() != null);
        Activity auth = Screens.next(wap);
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        TAPI.response = "{\"ret\":0,\"msg\":\"ok\"}";
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://redirect.example/#access_token=tk&expires_in=3600&openid=o1", null);
        shadowOf(wap.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
    }
}
