package com.welveren.gmcchh.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.GridItem;
import com.welveren.gmcchh.widget.GuideView;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Behind the start check: the home shell, its menus and the screens they start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** A fresh app process: statics that other tests in this JVM left behind are cleared. */
    @Before
    public void freshStart() throws Exception {
        IntentRouter.getInstance().resetLastLaunchTime();
        Field user = HomeActivity.class.getDeclaredField("loginUserInfo");
        user.setAccessible(true);
        user.set(null, null);
    }

    private static void clickItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        IntentRouter.getInstance().resetLastLaunchTime(); // the user does not tap twice within 500 ms
    }

    @Test
    public void tabsSwitchAndMenuItemsStartTheirScreens() {
        HomeActivity home = (HomeActivity) Screens.home();
        home.findViewById(R.id.toolbar_tab3).performClick();
        shadowOf(home.getMainLooper()).idle();
        assertTrue(home.businessFragment.isVisible());
        assertFalse(home.homeFragment.isVisible());
        home.findViewById(R.id.toolbar_tab4).performClick();
        home.findViewById(R.id.toolbar_tab2).performClick();
        shadowOf(home.getMainLooper()).idle();
        assertTrue(home.myMobileFragment.isVisible());
        assertFalse(home.findViewById(R.id.toolbar_tab2).isEnabled());
        home.findViewById(R.id.toolbar_tab1).performClick();
        shadowOf(home.getMainLooper()).idle();
        assertTrue(home.homeFragment.isVisible());

        // left menu: "业务办理" selects tab index 1, "手机充值" starts recharge
        ListView left = home.findViewById(R.id.lvLeftMenu);
        clickItem(left, 1);
        shadowOf(home.getMainLooper()).idle();
        assertTrue(home.myMobileFragment.isVisible());
        clickItem(left, 2);
        assertEquals("com.welveren.gmcchh.MobileRechargeActivity", heldByLogin(home));
        // right menu: the mailbox
        clickItem(home.findViewById(R.id.lvRightMenu), 0);
        assertEquals("com.welveren.gmcchh.MailBoxHomeActivity", heldByLogin(home));
    }

    /** Logged out, a guarded screen opens login first, which holds the screen's intent. */
    private static String heldByLogin(Activity from) {
        Intent login = shadowOf(from).getNextStartedActivity();
        assertEquals("com.welveren.gmcchh.LOGIN", login.getAction());
        return ((Intent) login.getParcelableExtra("auto_skip_intent")).getAction();
    }

    /** A finger drag across the window from the middle of {@code from}, {@code dx} pixels sideways. */
    private static void drag(Activity activity, View from, int dx) {
        int[] at = new int[2];
        from.getLocationInWindow(at);
        float x = at[0] + from.getWidth() / 2f;
        float y = at[1] + from.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x + dx * step / 4f, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(activity.getMainLooper()).idle();
    }

    /** Leaving home and coming back keeps the home tab's and the right menu's receivers registered once, not once per return. */
    @Test
    public void homeTabReceiverStaysRegisteredOnceAcrossPauseAndResume() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent("com.welveren.gmcchh.HOME")).setup();
        controller.pause().resume().pause().resume();
        for (String receiver : new String[] {"app.home.fragment.HomeBroadcastReceiver", HomeBroadcastReceiver.class.getName()}) {
            assertEquals(receiver, 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                    .filter(w -> w.broadcastReceiver.getClass().getName().equals(receiver)).count());
        }
    }

    @Test
    public void dragsOpenTheLeftAndRightMenusButNotFromTheHeader() {
        HomeActivity home = (HomeActivity) Screens.home();
        home.findViewById(R.id.toolbar_tab2).performClick();
        shadowOf(home.getMainLooper()).idle();
        View content = home.findViewById(R.id.fragment_container);
        View left = home.findViewById(R.id.lvLeftMenu);
        View right = home.findViewById(R.id.lvRightMenu);
        int behind = Math.round(home.getResources().getDisplayMetrics().widthPixels * 0.75f);
        assertFalse(left.isShown() || right.isShown());

        // the header is an ignored view: a drag from it opens nothing
        drag(home, home.findViewById(R.id.layout_home_header), behind);
        assertFalse(home.slidingMenu.isMenuShowing());
        assertFalse(left.isShown());

        // to the right: the left menu, the content slid aside by the menu's width; back closes it
        drag(home, content, behind);
        assertTrue(left.isShown());
        assertFalse(right.isShown());
        int[] at = new int[2];
        content.getLocationInWindow(at);
        assertEquals(behind, at[0]);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(left.isShown());

        // to the left: the right menu
        drag(home, content, -behind);
        assertTrue(right.isShown());
        assertFalse(left.isShown());
        content.getLocationInWindow(at);
        assertEquals(-behind, at[0]);
    }

    @Test
    public void leftMenuAdOpensTheAdScreenWhichClosesOnTap() {
        HomeActivity home = (HomeActivity) Screens.home();
        home.findViewById(R.id.ivLeftaAD).performClick();
        Activity ad = Screens.next(home);
        assertTrue(ad instanceof ShowAdActivity);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ad.findViewById(R.id.img_start_up).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void smsLoginReplaysTheHeldScreenAndLogoutSignsOut() throws Exception {
        server.answer("000_000_001_002", "{\"result\":\"000\",\"desc\":\"验证码已发送\"}");
        HomeActivity home = (HomeActivity) Screens.home();
        clickItem(home.findViewById(R.id.lvRightMenu), 0);
        Activity login = Screens.next(home);
        EditText number = login.findViewById(R.id.edit_number);
        number.setText("");
        login.findViewById(R.id.getSmsPwd).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        number.setText("1380013");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入11位的手机号", ShadowToast.getTextOfLatestToast());
        number.setText("13800138000");
        login.findViewById(R.id.getSmsPwd).performClick();
        StandInServer.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        signIn(login);
        assertTrue(GmcchhApplication.getInstance().getUserInfo().isLogined());
        assertEquals("13800138000", GmcchhApplication.getInstance().getUserInfo().getNumber());
        assertEquals("com.welveren.gmcchh.MailBoxHomeActivity", shadowOf(login).getNextStartedActivity().getAction());

        // logout: the last item of the right menu
        ListView right = home.findViewById(R.id.lvRightMenu);
        StandInServer.idleUntil(() -> right.getAdapter().getCount() == 8);
        assertEquals("退出登录", ((TextView) right.getAdapter().getView(7, null, right).findViewById(R.id.tvMenuContent)).getText());
        clickItem(right, 7);
        assertFalse(GmcchhApplication.getInstance().getUserInfo().isLogined());
        StandInServer.idleUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("GMCCAPP_000_000_000_000")));
    }

    @Test
    public void passwordLoginChecksThePasswordAndShowsTheServersRefusal() throws Exception {
        server.answer("000_000_001_001", "{\"result\":\"001\",\"desc\":\"服务密码错误\"}");
        Activity login = Screens.start(new Intent("com.welveren.gmcchh.LOGIN"));
        ((RadioButton) login.findViewById(R.id.servicePassword)).setChecked(true);
        ((EditText) login.findViewById(R.id.edit_number)).setText("13800138000");
        EditText password = login.findViewById(R.id.edit_service_password);
        password.setText("123");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入6-8位数的密码", ShadowToast.getTextOfLatestToast());
        password.setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        StandInServer.idleUntil(() -> "服务密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(GmcchhApplication.getInstance().getUserInfo().isLogined());
    }

    @Test
    public void homeTabShowsBalanceDataBannersAndTheServersGridWhoseItemOpensByCode() throws Exception {
        String grid = "{\"result\":\"000\",\"desc\":\"\",\"showType\":\"2\",\"mobileObjId\":\"m1\",\"systemTime\":\"%s\","
                + "\"funcArea\":[{\"areaId\":\"EIGHT_GRID_FUNCAREA\",\"areaType\":\"2\",\"hasUpdate\":\"%s\",\"funcUnits\":"
                + "[{\"funcCode\":\"GMCCAPP_001_041\",\"funcName\":\"合约惠机\",\"serialNumber\":\"0\"}]}]}";
        server.answer("405_002_001_001", String.format(grid, "t1", "0"))
                .answer("305_003_001_001", "{\"result\":\"000\",\"desc\":\"\",\"lastCheckTime\":\"1\",\"data\":["
                        + "{\"code\":\"GMCCAPP_001_041\",\"name\":\"b1\",\"imageurl\":\"\",\"type\":\"2\",\"relationid\":\"\"},"
                        + "{\"code\":\"GMCCAPP_001_003\",\"name\":\"b2\",\"imageurl\":\"\",\"type\":\"2\",\"relationid\":\"\"}]}")
                .answer("430_010_001_001", "{\"result\":\"000\",\"desc\":\"\",\"monthConsumption\":{\"availbalance\":\"12.345\",\"isEPayMode\":\"1\"}}")
                .answer("520_009_001_001", "{\"result\":\"000\",\"desc\":\"\",\"flows\":{\"isOrder\":\"0\",\"leavingsCount\":\"1.5G\",\"percent\":\"45%\"}}");
        HomeActivity home = (HomeActivity) Screens.home();
        // the server's grid is kept (pictures and all) and shown once the next answer says it is current
        StandInServer.idleUntil(() -> "t1".equals(SharedPrefsUtil.getString2(home, "last_update_time", "")));
        server.answer("405_002_001_001", String.format(grid, "t2", "1"));
        home.findViewById(R.id.rlHomeUnLogin).performClick();
        signIn(Screens.next(home));
        StandInServer.idleUntil(() -> Screens.texts(home).contains("12.34") && Screens.texts(home).contains("1.50")
                && Screens.texts(home).contains("合约惠机"));
        assertTrue(Screens.texts(home).contains("G"));
        ViewGroup dots = home.findViewById(R.id.layout_ad_points);
        assertEquals(2, dots.getChildCount());

        GridView sudoku = home.findViewById(R.id.gvSudoku);
        for (int i = 0; i < sudoku.getAdapter().getCount(); i++) {
            if ("GMCCAPP_001_041".equals(((GridItem) sudoku.getAdapter().getItem(i)).funcCode)) {
                IntentRouter.getInstance().resetLastLaunchTime();
                sudoku.performItemClick(null, i, i);
            }
        }
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("com.welveren.gmcchh.MarketingCaseActivity", opened.getAction());
        assertEquals("GMCCAPP_001_041", opened.getStringExtra("func_code"));
    }

    /** An offer whose pre-check fails says why in a dialog; its last row closes the offer. */
    @Test
    public void marketingCasePreCheckSaysWhyAndItsLastRowClosesTheOffer() throws Exception {
        server.answer("430_011_001_001", "{\"result\":\"000\",\"desc\":\"\",\"marketingCase\":{\"preVerify\":\"1\","
                + "\"preVerfiyDesc\":{\"desc\":\"您尚未实名登记\",\"preVerfiyLink\":[{\"btnName\":\"去登记\",\"channel\":\"\","
                + "\"funcCode\":\"GMCCAPP_003_005\",\"funcId\":\"\",\"funcType\":\"1\",\"power\":\"\",\"url\":\"\"}]}}}");
        MarketingCaseActivity offer = openOfferAfterSignIn();
        StandInServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.lv_data);
        assertEquals("您尚未实名登记", ((TextView) reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.tv_desc)).getText());
        assertEquals("去登记", ((TextView) reasons.getAdapter().getView(1, null, reasons).findViewById(R.id.tv_data)).getText());
        reasons.performItemClick(null, 2, 2);
        assertTrue(offer.isFinishing());
    }

    /** A deep link to the offer function (001_041) asks for sign-in first, then opens the offer. */
    private MarketingCaseActivity openOfferAfterSignIn() throws Exception {
        HomeActivity home = (HomeActivity) Screens.home();
        home.sendBroadcast(new Intent("external_key").putExtra("js_jump_func_code_key", "GMCCAPP_001_041"));
        StandInServer.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity login = Screens.next(home);
        signIn(login);
        return (MarketingCaseActivity) Screens.next(login);
    }

    /** Signs in on the login screen with an SMS code (the stand-in accepts it) and waits until it closes. */
    private void signIn(Activity login) throws Exception {
        server.answer("000_000_001_001", "{\"result\":\"000\",\"desc\":\"\",\"city\":\"广州\",\"brand\":\"全球通\","
                + "\"state\":\"0\",\"tokenId\":\"t1\"}");
        ((EditText) login.findViewById(R.id.edit_number)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_dymic_password)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        StandInServer.idleUntil(login::isFinishing);
    }

    @Test
    public void wapCodeFromADeepLinkOpensAfterLoginAndLoadsItsPage() throws Exception {
        server.answer("305_004_001_001", "{\"result\":\"000\",\"desc\":\"\",\"data\":{\"url\":\"http://wap.example/flow\"}}");
        HomeActivity home = (HomeActivity) Screens.home();
        home.sendBroadcast(new Intent("external_key").putExtra("js_jump_func_code_key", "GMCCAPP_003_010"));
        StandInServer.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity login = Screens.next(home);
        signIn(login);
        Activity wap = Screens.next(login);
        assertTrue(wap instanceof SkipWapActivity);
        WebView web = ((SkipWapActivity) wap).webView;
        StandInServer.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://wap.example/flow"));
    }

    /** The page's jump to the offer (001_041) with an id that has no "&" opens the offer. */
    @Test
    public void pageJumpToTheOfferWithAPlainIdOpensTheOffer() throws Exception {
        server.answer("305_004_001_001", "{\"result\":\"000\",\"desc\":\"\",\"data\":{\"url\":\"http://wap.example/flow\"}}");
        HomeActivity home = (HomeActivity) Screens.home();
        home.sendBroadcast(new Intent("external_key").putExtra("js_jump_func_code_key", "GMCCAPP_003_010"));
        StandInServer.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity login = Screens.next(home);
        signIn(login);
        SkipWapActivity wap = (SkipWapActivity) Screens.next(login);
        StandInServer.idleUntil(() -> shadowOf(wap.webView).getLastLoadedUrl() != null);
        IntentRouter.getInstance().resetLastLaunchTime();
        ((SkipWapActivity.JavascriptBreakCallInterface) shadowOf(wap.webView).getJavascriptInterface("welveren"))
                .commonServer("{\"servicename\":\"GMCCJS_000_000_000_001\",\"reqData\":{\"code\":\"GMCCAPP_001_041\",\"id\":\"P100\"}}");
        assertEquals("com.welveren.gmcchh.MarketingCaseActivity", shadowOf(wap).getNextStartedActivity().getAction());
    }

    @Test
    public void marketingCaseShowsItsOfferPageAndSubmitsThePagesChoice() throws Exception {
        server.answer("430_011_001_001", "{\"result\":\"000\",\"desc\":\"\",\"marketingCase\":{\"preVerify\":\"0\"}}")
                .answer("430_011_001_002", "{\"result\":\"000\",\"desc\":\"办理成功\"}");
        MarketingCaseActivity offer = openOfferAfterSignIn();
        StandInServer.idleUntil(() -> "file:///android_asset/MarketingCase/index.html".equals(shadowOf(offer.webView).getLastLoadedUrl()));
        // the page's script submits the chosen package through the bridge
        offer.handleJsMessage("{\"servicename\":\"GMCCJS_430_011_001_002\",\"reqData\":{\"code\":\"P1\"}}");
        StandInServer.idleUntil(() -> "办理成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GMCCAPP_430_011_001_002")));
    }

    /** The sign-in guide built when the header gave no snapshot (the drawing cache can be null): a tap still closes the guide. */
    @Test
    public void aTapOnAGuideWithoutASnapshotClosesTheGuide() {
        HomeActivity home = (HomeActivity) Screens.home();
        shadowOf(home.getMainLooper()).idle();
        GuideView guide = new GuideView(home, 1, null, home.findViewById(R.id.llGuide), 0, 0, 100, 100);
        long down = SystemClock.uptimeMillis();
        guide.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(home.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.llGuide).getVisibility());
    }
}
