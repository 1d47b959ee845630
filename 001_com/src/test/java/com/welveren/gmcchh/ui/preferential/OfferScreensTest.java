package com.welveren.gmcchh.ui.preferential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.ui.home.SearchAndWebTest;
import com.welveren.gmcchh.ui.home.SinaWeiBoActivity;
import com.welveren.mobile.util.IntentRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The offer detail, lucky draw, offer web page, function web page and recommend-rule screens. */
@RunWith(RobolectricTestRunner.class)
public class OfferScreensTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        IntentRouter.getInstance().resetLastLaunchTime();
        UserInfoBean info = new UserInfoBean();
        info.setNumber("13800000001");
        info.setNumberAscription("广州");
        info.setCardtype("全球通");
        GmcchhApplication.getInstance().setUserInfo(info);
    }

    @After
    public void tearDown() {
        WXAPIFactory.wxAppSupportAPI = 0;
        WXAPIFactory.sentRequests.clear();
    }

    /** The first view under root (visible or not) that shows the text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View dialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : withText(dialog.getWindow().getDecorView(), text);
    }

    /** My collection opened with no phone number known shows its retry page, not a spinner that never stops. */
    @Test
    public void collectionWithoutANumberOffersARetry() {
        GmcchhApplication.getInstance().setUserInfo(new UserInfoBean());
        Activity collection = Screens.start(new Intent(GmcchhApplication.getInstance(), PreferentialCollectionActivity.class));
        assertTrue(Screens.texts(collection).toString(), Screens.texts(collection).contains("点击屏幕,重新加载"));
    }

    @Test
    public void offerDetailLeadsToTheWinnersFormAndTheLuckyDraw() throws Exception {
        server.answer("PREFERENTIAL_INFO", "{\"result\":\"000\",\"desc\":\"\",\"data\":{\"id\":\"P1\",\"name\":\"抽奖送流量\","
                + "\"brand\":\"1~2\",\"comcity\":\"广州~深圳\",\"predescription\":\"1G流量\",\"starttime\":\"2026-01-01\","
                + "\"endtime\":\"2099-12-31\",\"category\":\"1\",\"tip\":\"每人三次\",\"imgurl\":\"\"}}")
                .answer("PREFERENTIAL_USER_INFO", "{\"result\":\"000\",\"desc\":\"\",\"data\":\"\"}")
                .answer("PREFERENTIAL_USER_INFO_SUBMIT", "{\"result\":\"000\",\"desc\":\"\"}")
                .answer("PREFERENTIAL_DRAW_INFO", "{\"result\":\"000\",\"desc\":\"\",\"data\":\"3#KP#0#KP#1\"}")
                .answer("PREFERENTIAL_DRAW", "{\"result\":\"000\",\"desc\":\"\",\"data\":\"1G流量\"}");
        Activity info = Screens.start(new Intent("com.welveren.gmcchh.PREFERENTIAL_DETAILS").putExtra("adId", "P1"));
        StandInServer.idleUntil(() -> Screens.texts(info).contains("抽奖送流量"));
        assertTrue(Screens.texts(info).contains("适用品牌：全球通~动感地带"));
        assertTrue(OffersTest.sent(server, "PREFERENTIAL_INFO").contains("\"code\":\"P1\""));

        // no details given yet: the winner's form comes first
        info.findViewById(R.id.txtview_header_right).performClick();
        Activity form = Screens.next(info);
        ((EditText) form.findViewById(R.id.user_name)).setText("张三");
        ((EditText) form.findViewById(R.id.contact_phone)).setText("13800000002");
        ((EditText) form.findViewById(R.id.certificate_num)).setText("44010119900101123X");
        ((EditText) form.findViewById(R.id.receive_address)).setText("广州市天河区某路1号");
        IntentRouter.getInstance().resetLastLaunchTime(); // the user takes a while to fill the form
        form.findViewById(R.id.submit).performClick();
        StandInServer.idleUntil(() -> OffersTest.sent(server, "PREFERENTIAL_USER_INFO_SUBMIT").contains("\"name\":\"张三\""));

        Activity draw = Screens.next(form);
        StandInServer.idleUntil(() -> "3".equals(((TextView) draw.findViewById(R.id.lotter_left_num)).getText().toString()));
        draw.findViewById(R.id.lottery_btn).performClick();
        dialogButton("马上抽奖").performClick();
        StandInServer.idleUntil(() -> dialogButton("恭喜您抽中1G流量，请提交您的资料以便领奖") != null);
        IntentRouter.getInstance().resetLastLaunchTime();
        dialogButton("确定").performClick();
        Activity again = Screens.next(draw);
        assertTrue(Screens.texts(again).contains("提交个人资料"));
    }

    /** The prize looked at first, then a draw won: the dialog tells of the win, and its button leads to the winner's form. */
    @Test
    public void aDrawWonAfterLookingAtThePrizeShowsTheWinMessage() throws Exception {
        server.answer("PREFERENTIAL_DRAW_INFO", "{\"result\":\"000\",\"desc\":\"\",\"data\":\"3#KP#1#KP#0#KP#10元话费\"}")
                .answer("PREFERENTIAL_DRAW", "{\"result\":\"000\",\"desc\":\"\",\"data\":\"1G流量\"}");
        Activity draw = Screens.start(new Intent("com.welveren.gmcchh.PreferentialLuckyDraw").putExtra(PreferentialLuckyDraw.EXTRA_PREFERENTIAL_ID, "P1"));
        StandInServer.idleUntil(() -> "查看我的奖品".equals(((TextView) draw.findViewById(R.id.lotter_case)).getText().toString()));
        draw.findViewById(R.id.lotter_case).performClick();
        dialogButton("确定").performClick();
        draw.findViewById(R.id.lottery_btn).performClick();
        dialogButton("马上抽奖").performClick();
        StandInServer.idleUntil(() -> server.requests().stream().filter(r -> r.startsWith("GMCCAPP_PREFERENTIAL_DRAW_INFO ")).count() == 2);
        assertTrue(dialogButton("恭喜您抽中1G流量，请提交您的资料以便领奖") != null);
        IntentRouter.getInstance().resetLastLaunchTime();
        dialogButton("确定").performClick();
        assertEquals("com.welveren.gmcchh.PrefrerentialUploadInfo", shadowOf(draw).getNextStartedActivity().getAction());
    }

    @Test
    public void offerDetailOpensItsTipTab() throws Exception {
        server.answer("PREFERENTIAL_INFO", "{\"result\":\"000\",\"desc\":\"\",\"data\":{\"id\":\"P1\",\"name\":\"抽奖送流量\","
                + "\"brand\":\"1~2\",\"comcity\":\"广州~深圳\",\"predescription\":\"1G流量\",\"starttime\":\"2026-01-01\","
                + "\"endtime\":\"2099-12-31\",\"category\":\"1\",\"tip\":\"每人三次\",\"imgurl\":\"\"}}");
        Activity info = Screens.start(new Intent("com.welveren.gmcchh.PREFERENTIAL_DETAILS").putExtra("adId", "P1"));
        StandInServer.idleUntil(() -> Screens.texts(info).contains("抽奖送流量"));
        // the second tab, then the third: the pager lets the first page go
        withText(info.getWindow().getDecorView(), "产品说明").performClick();
        shadowOf(info.getMainLooper()).idle();
        withText(info.getWindow().getDecorView(), "温馨提示").performClick();
        shadowOf(info.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) info.findViewById(R.id.tabViewpage)).getCurrentItem());
    }

    @Test
    public void offerPageCollectsThroughItsBridgeAndSharesToWeChat() throws Exception {
        WXAPIFactory.wxAppSupportAPI = 1;
        Activity home = Screens.home();
        Bundle jump = new Bundle();
        jump.putString("js_jump_func_code_key", "GMCCAPP_002_013");
        jump.putString("js_jump_func_id_key", "Y1");
        IntentRouter.getInstance().handleJsJump(home, jump, null);
        Activity page = Screens.next(home);
        WebView web = page.findViewById(R.id.webview);
        Object bridge = shadowOf(web).getJavascriptInterface("welveren");
        bridge.getClass().getMethod("commonServer", String.class).invoke(bridge,
                "{\"servicename\":\"GMCCJS_406_001_001_001\",\"reqData\":{\"code\":\"Y1\",\"operation\":\"1\"}}");
        bridge.getClass().getMethod("commonServer", String.class).invoke(bridge,
                "{\"servicename\":\"GMCCJS_406_001_001_002\",\"reqData\":{\"code\":\"Y1\"}}");
        StandInServer.idleUntil(() -> shadowOf(web).getLastLoadedUrl().contains("已收藏"));

        bridge.getClass().getMethod("shareBidding", int.class, String.class).invoke(bridge, 2,
                "{\"shareTitle\":\"充100送20\",\"imgUrl\":\"\",\"shareUrl\":\"http://offer.example/y1\"}");
        StandInServer.idleUntil(() -> !WXAPIFactory.sentRequests.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.equals("http://offer.example/y1"));
    }

    @Test
    public void offerDetailsBridgeAnswersOnlyPagesOfTheLoadedHost() {
        OfferDetailsActivity page = (OfferDetailsActivity) Screens.start(new Intent(GmcchhApplication.getInstance(),
                OfferDetailsActivity.class).putExtra(OfferDetailsActivity.EXTRA_CONTENT_URL, "http://wap.example/offer"));
        SearchAndWebTest.bridgeAnswersOnlyTheLoadedHost(page, page.webView, () -> ((OfferDetailsActivity.JavascriptBreakCallInterface)
                shadowOf(page.webView).getJavascriptInterface("welveren")).commonServer(
                "{\"servicename\":\"GMCCJS_311_000_000_001\",\"reqData\":{\"callbakcUrl\":\"http://wap.example/back\"}}"));
    }

    @Test
    public void offerDetailsShareDialogSharesToSinaWeibo() {
        OfferDetailsActivity page = (OfferDetailsActivity) Screens.start(new Intent(GmcchhApplication.getInstance(),
                OfferDetailsActivity.class).putExtra(OfferDetailsActivity.EXTRA_CONTENT_URL, "http://wap.example/offer"));
        ((OfferDetailsActivity.JavascriptBreakCallInterface) shadowOf(page.webView).getJavascriptInterface("welveren")).commonServer(
                "{\"servicename\":\"GMCCJS_311_001_001_001\",\"reqData\":{\"shareUrl\":\"http://wap.example/offer\",\"shareDesc\":\"充100送20\",\"sharePic\":\"\"}}");
        page.onShareClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivSina).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(SinaWeiBoActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
    }

    @Test
    public void menuOpensTheFourthGenerationPageWithTheUsersParameters() throws Exception {
        server.answer("312_001_001_001", "{\"result\":\"000\",\"desc\":\"\",\"url\":\"http://wap.example/4g.html\"}");
        Activity menu = Screens.start(new Intent().setClassName(GmcchhApplication.getInstance(), "com.welveren.gmcchh.ui.more.MoreMenuActivity"));
        ListView areas = menu.findViewById(R.id.listViewParent);
        areas.performItemClick(null, 6, 6);
        ((ListView) menu.findViewById(R.id.listViewSub)).performItemClick(null, 1, 1);
        Activity page = Screens.next(menu);
        WebView web = page.findViewById(R.id.webview);
        StandInServer.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://wap.example/4g.html?token=") && url.contains("mobileNum=13800000001&city="));
        assertTrue(Screens.texts(page).contains("升级4G"));
    }

    @Test
    public void ruleScreenAndRecommendAndWinShowRulesRecommendsAndRanking() throws Exception {
        server.answer("410_006_001_001", "{\"result\":\"000\",\"desc\":\"\",\"code\":\"R1\",\"activityBean\":{\"code\":\"R1\","
                + "\"generalDesc\":\"推荐好友办业务\",\"explicitDesc\":\"每成功推荐1人得10元话费\",\"hasRanking\":\"0\",\"recomCount\":\"2\"}}")
                .answer("410_006_001_002", "{\"result\":\"000\",\"desc\":\"\",\"activityRule\":\"每推荐一人得积分\","
                + "\"prizeList\":[{\"prizeGrade\":\"一等奖\",\"prizeName\":\"平板电脑\",\"account\":\"1\"}]}")
                .answer("410_006_001_003", "{\"result\":\"000\",\"desc\":\"\",\"recomCount\":\"2\","
                + "\"mSuccessRecomList\":[{\"mobileNumber\":\"13800000009\",\"joinTime\":\"2026-01-02\"}]}")
                .answer("410_006_001_004", "{\"result\":\"000\",\"desc\":\"\",\"ranking\":\"12\",\"beatRate\":\"80%\","
                + "\"rankList\":[{\"recomRank\":\"1\",\"recomNumber\":\"138****0001\",\"recomCount\":\"9\"}]}");
        // 活动规则 as 推荐有奖 opens it for its activity code, then 推荐有奖 and its rule, recommend and ranking pages
        Activity rule = Screens.start(new Intent("com.welveren.gmcchh.SHARE_RULE").putExtra(ShareRuleActivity.EXTRA_SHARE_RULE_CODE, "R1"));
        StandInServer.idleUntil(() -> Screens.texts(rule).contains("平板电脑"));
        assertTrue(Screens.texts(rule).contains("每推荐一人得积分"));

        Activity prize = Screens.start(new Intent().setClassName(GmcchhApplication.getInstance(), SharePrizeActivity.class.getName()));
        StandInServer.idleUntil(() -> Screens.texts(prize).contains("推荐好友办业务"));
        assertTrue(Screens.texts(prize).contains("每成功推荐1人得10元话费"));

        IntentRouter.getInstance().resetLastLaunchTime();
        prize.findViewById(R.id.tvActivityRule).performClick();
        Activity rules = Screens.next(prize);
        StandInServer.idleUntil(() -> Screens.texts(rules).contains("平板电脑") && Screens.texts(rules).contains("13800000009"));
        assertTrue(Screens.texts(rules).contains("每推荐一人得积分"));
        rules.findViewById(R.id.rlRanking).performClick();
        StandInServer.idleUntil(() -> Screens.texts(rules).contains("您暂居第12，击败80%用户"));
        assertTrue(OffersTest.sent(server, "410_006_001_004").contains("\"code\":\"R1\""));
    }

    @Test
    public void ruleScreenListsTheRecommendsWhenTheReplyGivesNoCount() throws Exception {
        server.answer("410_006_001_001", "{\"result\":\"000\",\"desc\":\"\",\"code\":\"R1\",\"activityBean\":{\"code\":\"R1\","
                + "\"generalDesc\":\"推荐好友办业务\",\"explicitDesc\":\"每成功推荐1人得10元话费\",\"hasRanking\":\"0\",\"recomCount\":\"2\"}}")
                .answer("410_006_001_003", "{\"result\":\"000\",\"desc\":\"\","
                + "\"mSuccessRecomList\":[{\"mobileNumber\":\"13800000009\",\"joinTime\":\"2026-01-02\"}]}");
        Activity prize = Screens.start(new Intent().setClassName(GmcchhApplication.getInstance(), SharePrizeActivity.class.getName()));
        StandInServer.idleUntil(() -> Screens.texts(prize).contains("推荐好友办业务"));
        IntentRouter.getInstance().resetLastLaunchTime();
        prize.findViewById(R.id.tvActivityRule).performClick();
        Activity rules = Screens.next(prize);
        StandInServer.idleUntil(() -> Screens.texts(rules).contains("13800000009"));
    }
}
