package com.welveren.gmcchh.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import codec.ResponseDecoder;

/** Jobs of issues 7, 10 and 16 that the area tests leave out. */
@RunWith(RobolectricTestRunner.class)
public class SweepJobsTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** A handling that brings a coupon offers sharing; SMS opens the messaging app with the product's text. */
    @Test
    public void handledProductIsSharedBySms() throws Exception {
        server.answer("406_004_001_003", ProductAreaTest.OK + "\"current\":\"旧套餐\",\"next\":\"\"}")
                .answer("406_004_001_004", "{\"result\":\"000\",\"desc\":\"办理成功\",\"activity\":{\"type\":\"1\",\"desc\":\"送您一张券\"}}");
        Activity details = ProductAreaTest.pickChild(server, "");
        StandInServer.idleUntil(() -> ProductAreaTest.texts(ShadowDialog.getLatestDialog()).contains("您确定要办理畅享套餐58元吗？"));
        server.answer("406_004_001_002", ProductAreaTest.OK + "\"shareObj\":{\"shareTitle\":\"畅享套餐\",\"shareDesc\":\"一起办\","
                + "\"sharePic\":\"\",\"shareUrl\":\"http://share.example/p1\"},\"product\":{\"code\":\"P1\",\"name\":\"畅享套餐\",\"desc\":\"全国通用\","
                + "\"sonproduct\":[{\"code\":\"S1\",\"price\":\"58元\"}],\"details\":[]}}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        StandInServer.idleUntil(() -> ProductAreaTest.texts(ShadowDialog.getLatestDialog()).contains("送您一张券"));
        View sms = ShadowDialog.getLatestDialog().findViewById(R.id.ll_sms);
        // the share text comes with the page's reload after the handling
        StandInServer.idleUntil(() -> {
            sms.performClick();
            return shadowOf(details).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", intent.getType());
        assertEquals("一起办 http://share.example/p1", intent.getStringExtra("sms_body"));
    }

    /** A sign-in on the login page (ManualLoginReceiver on home) offers the recommend gift, whose button opens the coupons. */
    @Test
    public void manualLoginOffersTheRecommendGift() throws Exception {
        server.answer("510_005_001_001", ProductAreaTest.OK + "\"remind\":\"推荐好友送流量券\"}");
        Activity home = ProductAreaTest.productTab(server);
        tapProduct(home);
        ProductAreaTest.login(home);
        StandInServer.idleUntil(() -> ProductAreaTest.texts(ShadowDialog.getLatestDialog()).contains("推荐好友送流量券"));
        IntentRouter.getInstance().resetLastLaunchTime();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("com.welveren.gmcchh.Coupon", shadowOf(home).getNextStartedActivity().getAction());
    }

    /** "我的推荐人" in the right menu asks for login; the login broadcast (its HomeBroadcastReceiver) replays the item. */
    @Test
    public void recommenderItemIsReplayedAfterLogin() throws Exception {
        server.answer("000_000_001_001", ProductAreaTest.OK + "\"city\":\"深圳\",\"brand\":\"全球通\",\"state\":\"1\",\"tokenId\":\"t1\"}")
                .answer("311_004_001_001", "{\"result\":\"011\",\"desc\":\"请填写推荐人\"}"); // 011: no recommender yet
        Activity home = Screens.home();
        ListView menu = home.findViewById(R.id.lvRightMenu);
        menu.performItemClick(menu.getAdapter().getView(4, null, menu), 4, 4);
        Activity login = Screens.next(home);
        signIn(login);
        StandInServer.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("com.welveren.gmcchh.ui.more.RecommendedRegistrationActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请填写推荐人", ShadowToast.getTextOfLatestToast());
    }

    /** Home keeps the survey it got at sign-in (405_008_001_002); leaving the data housekeeper asks it and submits the score. */
    @Test
    public void housekeeperAsksTheSurveyOnLeaving() throws Exception {
        server.answer("405_008_001_002", ProductAreaTest.OK + "\"hasOpen\":\"1\",\"systemTime\":\"20261215\",\"isOpen\":\"0\"}")
                .answer("405_008_001_001", "{\"result\":\"000\",\"desc\":\"感谢您的评价\"}");
        Activity home = ProductAreaTest.productTab(server, "GMCCAPP_001_003");
        tapProduct(home);
        Activity login = Screens.next(home);
        signIn(login);
        StandInServer.idleUntil(() -> SharedPrefsUtil.getObject(home, "satisfaction_survey_popup_data_key") != null);
        Activity keeper = Screens.next(login);
        keeper.findViewById(R.id.btn_header_back).performClick();
        RadioGroup scores = ShadowDialog.getLatestDialog().findViewById(R.id.rgScore);
        scores.check(scores.getChildAt(9).getId());
        ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
        StandInServer.idleUntil(() -> "感谢您的评价".equals(ShadowToast.getTextOfLatestToast()));
        String body = ResponseDecoder.decode(AppConstants.getLoginName(), ProductAreaTest.last(server, "405_008_001_001"));
        assertTrue(body.contains("\"number\":\"10\"") && body.contains("20261215"));
    }

    /** Taps the product tab's one product, which asks for login first. */
    private static void tapProduct(Activity home) {
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
        IntentRouter.getInstance().resetLastLaunchTime();
        list.performItemClick(null, 6, 0);
    }

    /** Signs in with the service password on the login page. */
    private static void signIn(Activity login) {
        login.findViewById(R.id.servicePassword).performClick();
        ((EditText) login.findViewById(R.id.edit_number)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_service_password)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
    }
}
