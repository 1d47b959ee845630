package com.welveren.gmcchh.ui.home;

import static com.welveren.gmcchh.StandInServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.ProductBean;
import com.welveren.gmcchh.ui.more.MoreMenuActivity;
import com.welveren.gmcchh.ui.preferential.OfferDetailsActivity;
import com.welveren.mobile.util.IntentRouter;

import codec.ResponseDecoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search screen and the older web pages of ui/home (card change, recharge record, code pages without login). */
@RunWith(RobolectricTestRunner.class)
public class SearchAndWebTest {

    static final String OK = "{\"result\":\"000\",\"desc\":\"\",";

    @Rule
    public StandInServer server = new StandInServer();

    /** Signs in on the login screen with an SMS code. */
    void signIn(Activity login) throws Exception {
        server.answer("000_000_001_001", OK + "\"city\":\"广州\",\"brand\":\"全球通\",\"state\":\"1\",\"tokenId\":\"t1\"}");
        ((EditText) login.findViewById(R.id.edit_number)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_dymic_password)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        idleUntil(() -> GmcchhApplication.getInstance().getUserInfo().isLogined());
    }

    /** The last request body for {@code code}, decoded. */
    String sent(String code) {
        String request = server.requests().stream().filter(r -> r.startsWith("GMCCAPP_" + code + " "))
                .reduce((a, b) -> b).get();
        return ResponseDecoder.decode(GmcchhApplication.getInstance().getLoginName(), request.split(" ")[1]);
    }

    static void click(Activity activity, int id) {
        IntentRouter.getInstance().resetLastLaunchTime();
        activity.findViewById(id).performClick();
    }

    @Test
    public void cardChangePageLoadsForItsCodeAfterLoginAndItsBridgeOpensThePackages() throws Exception {
        server.answer("305_004_001_001", OK + "\"retCode\":\"0000\",\"respData\":{\"url\":\"wap.example/card\"}}");
        Screens.home();
        Activity more = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MoreMenuActivity.class));
        IntentRouter.getInstance().resetLastLaunchTime();
        ((ListView) more.findViewById(R.id.listViewParent)).performItemClick(null, 5, 5);
        ((ListView) more.findViewById(R.id.listViewSub)).performItemClick(null, 0, 0);
        Activity login = Screens.next(more);
        signIn(login);
        ChangingCardActivity card = (ChangingCardActivity) Screens.next(login);
        idleUntil(() -> shadowOf(card.webView).getLastLoadedUrl() != null);
        assertEquals("http://wap.example/card", shadowOf(card.webView).getLastLoadedUrl());
        assertTrue(sent("305_004_001_001").contains("\"code\":\"051\""));
        // the page's 4G link opens the product list
        IntentRouter.getInstance().resetLastLaunchTime();
        ((ChangingCardActivity.JavascriptBreakCallInterface) shadowOf(card.webView).getJavascriptInterface("welveren")).jump4GPackage();
        assertEquals("com.welveren.gmcchh.PRODUCT_LIST", shadowOf(card).getNextStartedActivity().getAction());
    }

    @Test
    public void searchFromTheProductListShowsTheServersProductsAndOpensOne() throws Exception {
        server.answer("SEARCH_PRODUCT", OK + "\"data\":\"P1#KP#4G飞享套餐#KP#每月38元#KP##KP#2#KP2#P2#KP#4G上网卡#KP#每月18元#KP##KP#2\"}");
        Activity home = Screens.home();
        home.findViewById(R.id.rlHomeUnLogin).performClick();
        signIn(Screens.next(home));
        Activity products = Screens.start(new Intent("com.welveren.gmcchh.PRODUCT_LIST"));
        click(products, R.id.imgbtn_header_right2);
        SearshActivity search = (SearshActivity) Screens.next(products);
        ((EditText) search.findViewById(R.id.search_et)).setText("4G");
        click(search, R.id.search_btn);
        idleUntil(() -> Screens.texts(search).contains("4G上网卡"));
        assertTrue(Screens.texts(search).contains("4G飞享套餐"));
        assertTrue(sent("SEARCH_PRODUCT").contains("\"keyword\":\"4G\""));
        assertTrue(sent("SEARCH_PRODUCT").contains("\"category\":\"2\""));
        IntentRouter.getInstance().resetLastLaunchTime();
        ListView list = search.findViewById(R.id.listView);
        list.performItemClick(null, 1, 1);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals("com.welveren.gmcchh.PRODUCT_DETAILS", details.getAction());
        assertEquals("P2", ((ProductBean) details.getSerializableExtra("product_bean")).id);
    }

    @Test
    public void productSearchSendsNothingForEmptyInputAndShowsTheServersError() throws Exception {
        server.answer("SEARCH_PRODUCT", "{\"result\":\"101\",\"desc\":\"搜索服务繁忙\"}");
        Activity search = Screens.start(new Intent("com.welveren.gmcchh.SearshActivity").putExtra("category", 2));
        click(search, R.id.search_btn);
        assertTrue(server.requests().isEmpty());
        ((EditText) search.findViewById(R.id.search_et)).setText("4G");
        click(search, R.id.search_btn);
        idleUntil(() -> Screens.texts(search).contains("搜索服务繁忙"));
    }

    @Test
    public void rechargeRecordPageLoadsItsUrlWithTheSession() {
        GmcchhApplication.getInstance().setSessionId("s1");
        Activity page = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RechargeRecordWebActivity.class)
                .putExtra(RechargeRecordWebActivity.CONTENT_URL_KEY, "http://wap.example/recharge?from=app")
                .putExtra(RechargeRecordWebActivity.JUDGE_SPLICE_SESSION_KEY, true));
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://wap.example/recharge?from=app&session=s1", shadowOf(web).getLastLoadedUrl());
        assertTrue(Screens.texts(page).contains("优惠详情"));
    }

    /** The web view reaches a page of another host, then one of the host that the screen loaded. */
    public static void bridgeAnswersOnlyTheLoadedHost(Activity screen, WebView web, Runnable call) {
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://other.example/page", null);
        call.run();
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://wap.example/next", null);
        call.run();
        assertNotNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void webPagesOfAnotherHostGetNothingFromTheBridgeWhilePagesOfTheLoadedHostDo() throws Exception {
        String sms = "{\"servicename\":\"GMCCJS_307_002_001_001\",\"reqData\":{\"receiver\":\"10086\",\"command\":\"CXLL\"}}";
        SkipWapActivity wap = (SkipWapActivity) Screens.start(new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP")
                .putExtra(SkipWapActivity.WAP_URL_KEY, "http://wap.example/flow").putExtra(SkipWapActivity.JUDGE_LOGIN_KEY, false));
        bridgeAnswersOnlyTheLoadedHost(wap, wap.webView, () -> ((SkipWapActivity.JavascriptBreakCallInterface)
                shadowOf(wap.webView).getJavascriptInterface("welveren")).commonServer(sms));

        server.answer("305_004_001_001", OK + "\"retCode\":\"0000\",\"respData\":{\"url\":\"wap.example/card\"}}");
        ChangingCardActivity card = (ChangingCardActivity) Screens.start(new Intent("com.welveren.CHANGING_CARD_WEB")
                .putExtra(ChangingCardActivity.EXTRA_QUEST_CODE, "051").putExtra(ChangingCardActivity.EXTRA_JUDGE_LOGIN, false));
        idleUntil(() -> shadowOf(card.webView).getLastLoadedUrl() != null);
        bridgeAnswersOnlyTheLoadedHost(card, card.webView, () -> ((ChangingCardActivity.JavascriptBreakCallInterface)
                shadowOf(card.webView).getJavascriptInterface("welveren")).commonServer(sms));

        RechargeRecordWebActivity record = (RechargeRecordWebActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                RechargeRecordWebActivity.class).putExtra(RechargeRecordWebActivity.CONTENT_URL_KEY, "http://wap.example/recharge"));
        bridgeAnswersOnlyTheLoadedHost(record, record.webView, () -> ((RechargeRecordWebActivity.JavascriptBreakCallInterface)
                shadowOf(record.webView).getJavascriptInterface("welveren")).commonServer(
                "{\"servicename\":\"GMCCJS_311_000_000_001\",\"reqData\":{\"callbakcUrl\":\"http://wap.example/back\"}}"));
    }

    @Test
    public void realNamePageFromMoreLoadsForItsCodeAndAnswersItsScript() throws Exception {
        server.answer("305_004_001_001", OK + "\"retCode\":\"0000\",\"respData\":{\"url\":\"http://wap.example/query\"}}");
        Screens.home();
        Activity more = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MoreMenuActivity.class));
        IntentRouter.getInstance().resetLastLaunchTime();
        ((ListView) more.findViewById(R.id.listViewParent)).performItemClick(null, 5, 5);
        ((ListView) more.findViewById(R.id.listViewSub)).performItemClick(null, 1, 1);
        Activity login = Screens.next(more);
        signIn(login);
        NoLoginQuestCodeWebActivity page = (NoLoginQuestCodeWebActivity) Screens.next(login);
        idleUntil(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
        assertEquals("http://wap.example/query", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(sent("305_004_001_001").contains("\"code\":\"053\""));
        // the page keeps a value and reads it back through appCallback
        NoLoginQuestCodeWebActivity.JsInterface bridge = (NoLoginQuestCodeWebActivity.JsInterface)
                shadowOf(page.webView).getJavascriptInterface("welveren");
        bridge.commonServer("{\"servicename\":\"GMCCJS_QUERY\",\"reqData\":{\"param\":\"k\",\"operation\":\"set\",\"data\":\"it's\"}}");
        bridge.commonServer("{\"servicename\":\"GMCCJS_QUERY\",\"reqData\":{\"param\":\"k\",\"operation\":\"get\"}}");
        idleUntil(() -> "javascript:appCallback('it\\'s')".equals(shadowOf(page.webView).getLastLoadedUrl()));
    }

    /** Web pages that wait for a login keep one login receiver however often the user leaves them and comes back. */
    @Test
    public void webPagesKeepOneLoginReceiverAcrossPauseAndResume() {
        Robolectric.buildActivity(RechargeRecordWebActivity.class, new Intent().putExtra(RechargeRecordWebActivity.CONTENT_URL_KEY,
                "http://wap.example/recharge")).setup().pause().resume().pause().resume();
        Robolectric.buildActivity(OfferDetailsActivity.class, new Intent().putExtra(OfferDetailsActivity.EXTRA_CONTENT_URL,
                "http://wap.example/offer")).setup().pause().resume().pause().resume();
        for (Class<?> page : new Class<?>[] {RechargeRecordWebActivity.class, OfferDetailsActivity.class}) {
            assertEquals(page.getName(), 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                    .filter(w -> w.broadcastReceiver.getClass().getEnclosingClass() == page).count());
        }
    }
}
