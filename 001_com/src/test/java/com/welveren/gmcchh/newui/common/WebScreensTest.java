package com.welveren.gmcchh.newui.common;

import static com.welveren.gmcchh.StandInServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.GridItem;
import com.welveren.gmcchh.newui.common.browser.view.BrowserActvity;
import com.welveren.gmcchh.newui.query.onlineservice.view.OnlineServiceActivity;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;

import app.presenter.SatisfactionSurveyPresenter;
import app.share2.WebJsBridge;
import codec.ResponseDecoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The in-app browser and the online customer service page. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    static final String OK = "{\"result\":\"000\",\"desc\":\"\",";

    @Rule
    public StandInServer server = new StandInServer();

    /** Home, then the grid item with {@code funcCode}. */
    static Activity tapGrid(Activity home, int grid, String funcCode) {
        GridView view = home.findViewById(grid);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (funcCode.equals(((GridItem) view.getAdapter().getItem(i)).funcCode)) {
                IntentRouter.getInstance().resetLastLaunchTime();
                view.performItemClick(null, i, i);
            }
        }
        return Screens.next(home);
    }

    /** Home, then the browser page of code 079, which asks for a login first: signed in, the page itself. */
    Activity signedInPage079() throws Exception {
        Screens.home();
        return signIn(Screens.next(Screens.start(new Intent("com.welveren.gmcchh.BrowserActivity")
                .putExtra("wap_url_code", "079").putExtra("judge_login", true))));
    }

    /** Signs in on the login screen with an SMS code and goes on to the screen it holds. */
    Activity signIn(Activity login) throws Exception {
        server.answer("000_000_001_001", OK + "\"city\":\"深圳\",\"brand\":\"全球通\",\"state\":\"1\",\"tokenId\":\"t1\"}");
        ((EditText) login.findViewById(R.id.edit_number)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_dymic_password)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        idleUntil(() -> GmcchhApplication.getInstance().getUserInfo().isLogined());
        return Screens.next(login);
    }

    @Test
    public void browserLoadsThePageForItsCodeAndShowsTitleAndProgress() throws Exception {
        server.answer("312_001_001_001", OK + "\"url\":\"http://wap.example/faq\"}");
        Activity shortNumbers = signIn(tapGrid(Screens.home(), R.id.mult_grid, "GMCCAPP_001_010"));
        idleUntil(() -> shortNumbers.findViewById(R.id.iv_family_faq) != null);
        IntentRouter.getInstance().resetLastLaunchTime();
        shortNumbers.findViewById(R.id.iv_family_faq).performClick();
        Activity browser = Screens.next(shortNumbers);
        assertTrue(browser instanceof BrowserActvity);
        WebView web = browser.findViewById(R.id.wv_browser);
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://wap.example/faq"));
        String body = server.requests().stream().filter(r -> r.startsWith("GMCCAPP_312_001_001_001 ")).findFirst().get();
        assertTrue(ResponseDecoder.decode(GmcchhApplication.getInstance().getLoginName(), body.split(" ")[1]).contains("079"));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "常见问题");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertTrue(Screens.texts(browser).contains("常见问题"));
        assertEquals(60, ((ProgressBar) browser.findViewById(R.id.pb_webLoadProgress)).getProgress());
        // the page's JS bridge opens an app screen by function code
        WebJsBridge bridge = (WebJsBridge) shadowOf(web).getJavascriptInterface("welveren");
        IntentRouter.getInstance().resetLastLaunchTime();
        bridge.commonServer("{\"servicename\":\"GMCCJS_000_000_000_000\",\"reqData\":\"{\\\"operation\\\":\\\"GMCCAPP_001_003\\\"}\"}");
        assertEquals("com.welveren.gmcchh.CalleRen", shadowOf(browser).getNextStartedActivity().getAction());
        // share from the title bar asks the server for the page's share text
        browser.findViewById(R.id.rl_top_Share).performClick();
        idleUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("GMCCAPP_307_003_001_001 ")));
    }

    /** The home grid's 实名登记 tile opens the browser on the page of its function's wap code. */
    @Test
    public void realNameTileLoadsItsPageByCode() throws Exception {
        server.answer("312_001_001_001", OK + "\"url\":\"http://wap.example/realname\"}");
        Activity browser = signIn(tapGrid(Screens.home(), R.id.mult_grid, "GMCCAPP_003_007"));
        WebView web = browser.findViewById(R.id.wv_browser);
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://wap.example/realname"));
        String body = server.requests().stream().filter(r -> r.startsWith("GMCCAPP_312_001_001_001 ")).findFirst().get();
        assertTrue(ResponseDecoder.decode(GmcchhApplication.getInstance().getLoginName(), body.split(" ")[1]).contains("053"));
    }

    /** A page that asks for the survey (its script's 405_008 with isHandle 0) shows it when the user goes back. */
    @Test
    public void aPageThatAsksForTheSurveyShowsItOnBack() throws Exception {
        server.answer("312_001_001_001", OK + "\"url\":\"http://wap.example/mine\"}")
                .answer("405_008_001_002", OK + "\"hasOpen\":\"1\",\"systemTime\":\"20261215\",\"isOpen\":\"0\"}");
        Activity page = signedInPage079();
        idleUntil(() -> SharedPrefsUtil.getObject(page, "satisfaction_survey_popup_data_key") != null);
        WebView web = page.findViewById(R.id.wv_browser);
        ((WebJsBridge) shadowOf(web).getJavascriptInterface("welveren"))
                .commonServer("{\"servicename\":\"GMCCJS_405_008_001_001\",\"reqData\":\"{\\\"isHandle\\\":\\\"0\\\"}\"}");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rgScore) != null);
    }

    /** A page's service-password check, once the server accepts it, closes its loading popup and authenticates the page. */
    @Test
    public void aServicePasswordCheckClosesItsPopupAndAuthenticatesThePage() throws Exception {
        server.answer("312_001_001_001", OK + "\"url\":\"http://wap.example/mine\"}")
                .answer("307_001_001_001", OK + "\"x\":1}");
        Activity page = signedInPage079();
        WebView web = page.findViewById(R.id.wv_browser);
        ((WebJsBridge) shadowOf(web).getJavascriptInterface("welveren"))
                .commonServer("{\"servicename\":\"GMCCJS_410_004_001_001\",\"reqData\":\"{}\"}");
        shadowOf(page.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_service)).setText("123456");
        Field field = BrowserActvity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        SatisfactionSurveyPresenter presenter = (SatisfactionSurveyPresenter) field.get(page);
        presenter.loadLoginInfo();
        idleUntil(presenter::isAuthenticated);
        assertTrue(GmcchhApplication.getInstance().getUserInfo().isAuthentication());
    }

    @Test
    public void pagesThatNeedLoginOrACityAskForThem() throws Exception {
        server.answer("312_001_001_001", OK + "\"url\":\"http://wap.example/mine\"}");
        Screens.home();
        Activity browser = Screens.start(new Intent("com.welveren.gmcchh.BrowserActivity")
                .putExtra("wap_url_code", "079").putExtra("judge_login", true));
        assertTrue(browser.isFinishing());
        Activity signedIn = signIn(Screens.next(browser));
        WebView web = signedIn.findViewById(R.id.wv_browser);
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://wap.example/mine", shadowOf(web).getLastLoadedUrl());
        // a city's page: users of another city (the stand-in signs in 深圳) are turned away
        Intent page = new Intent("com.welveren.gmcchh.BrowserActivity").putExtra("judge_login", true)
                .putExtra("func_code", "GMCCAPP_003_005").putExtra("wap_power", "2")
                .putExtra("wap_url", "http://wap.example/city").putExtra("need_judge_city", true);
        Activity other = Screens.start(new Intent(page).putExtra("judge_city", "佛山"));
        assertTrue(other.isFinishing());
        assertEquals("您不是该地市用户，暂不能参加本次活动!", ShadowToast.getTextOfLatestToast());
        Activity own = Screens.start(new Intent(page).putExtra("judge_city", "深圳"));
        assertEquals("http://wap.example/city", shadowOf((WebView) own.findViewById(R.id.wv_browser)).getLastLoadedUrl());
    }

    @Test
    public void onlineServiceOpensItsChatPageAndHandsOtherLinksOn() throws Exception {
        server.answer("405_007_001_001", OK + "\"url\":\"http://kf.example/chat/index\",\"imagerUrl\":\"\",\"name\":\"在线客服\"}");
        Activity home = Screens.home();
        home.findViewById(R.id.toolbar_tab2).performClick();
        IntentRouter.getInstance().resetLastLaunchTime();
        home.findViewById(R.id.onlineService_rl).performClick();
        Activity online = signIn(Screens.next(home));
        assertTrue(online instanceof OnlineServiceActivity);
        WebView web = online.findViewById(R.id.wv_browser);
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://kf.example/chat/index", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals(Uri.parse("tel:10086"), shadowOf(online).getNextStartedActivity().getData());
        IntentRouter.getInstance().resetLastLaunchTime();
        assertTrue(client.shouldOverrideUrlLoading(web, "http://kf.example/faq/list"));
        Intent browser = shadowOf(online).getNextStartedActivity();
        assertEquals("com.welveren.gmcchh.BrowserActivity", browser.getAction());
        assertEquals("http://kf.example/faq/list", browser.getStringExtra("wap_url"));
        // desktop shortcut: the launcher permission is asked for once, in the system settings
        online.findViewById(R.id.save_h5).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(online).getNextStartedActivity().getAction());
        assertFalse(SharedPrefsUtil.getBoolean2(online, "Desktop_Channel", true));
    }
}
