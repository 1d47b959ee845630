package com.welveren.gmcchh.ui.service;

import static com.welveren.gmcchh.ui.service.AccountTest.OK;
import static com.welveren.gmcchh.ui.service.AccountTest.waitForText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshScrollView;
import com.welveren.mobile.util.IntentRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The package remainder and the order details, reached by the actions their callers send. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountScreensTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** Signs in from home, then sends {@code intent} through the login guard as the callers do. */
    private Activity open(Intent intent) throws Exception {
        Activity home = Screens.home();
        AccountTest.signIn(server, home, R.id.ll_login);
        IntentRouter.getInstance().resetLastLaunchTime();
        IntentRouter.getInstance().startGuardedIntent(home, intent, true);
        return Screens.next(home);
    }

    /** Waits for the texts while the clock runs on: the package rows come in once the loading time is over. */
    private static void waitForRows(Activity meal, String... texts) {
        StandInServer.idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return Screens.texts(meal).containsAll(Arrays.asList(texts));
        });
    }

    @Test
    public void gsmOrderDetailShowsTheOrderMasked() throws Exception {
        server.answer("ORDER_QUERY", OK + "\"orderList\":[{\"orderNum\":\"D1001\",\"orderState\":\"A\","
                + "\"goodName\":\"靓号13800001234\",\"price\":\"5000\",\"consignee\":\"张三丰\","
                + "\"telephone\":\"13800001111\",\"idCard\":\"440301199001011234\",\"payMethod\":\"1\"}]}");
        Activity detail = open(new Intent("com.welveren.gmcchh.BILL_DETAILS_GSM").putExtra("orderId", "D1001"));
        waitForText(detail, "靓号13800001234", "审核", "张**", "138****1111", "440301********1234", "50");
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GMCCAPP_ORDER_QUERY")));
    }

    @Test
    public void myMealListsTheFlowPackages() throws Exception {
        server.answer("MEAL_QUERY", OK + "\"packageList\":[{\"packageType\":3,\"leavingsCount\":\"800\","
                + "\"leavingsCountUnit\":\"MB\",\"allFlow\":\"1\",\"allFlowPari\":\"1\",\"allFlowUnit\":\"GB\","
                + "\"subList\":[{\"prodName\":\"流量包\",\"leaving\":\"800\",\"leavingUnit\":\"MB\"}]}]}");
        Activity meal = open(new Intent("com.welveren.gmcchh.MyMealActivity").putExtra("traffic_housekeeper", true));
        waitForRows(meal, "流量  剩余800MB", "您共购买1GB国内流量包套餐, 可以尽情用流量啦。");
        ((ViewGroup) meal.findViewById(R.id.llyt)).getChildAt(1).performClick();
        waitForText(Screens.next(meal), "套餐详情", "流量包");
    }

    @Test
    public void myMealPullToRefreshEndsWhenTheListComesBack() throws Exception {
        server.answer("MEAL_QUERY", OK + "\"packageList\":[{\"packageType\":3,\"leavingsCount\":\"800\",\"leavingsCountUnit\":\"MB\"}]}");
        Activity meal = open(new Intent("com.welveren.gmcchh.MyMealActivity"));
        waitForRows(meal, "流量  剩余800MB");
        int sent = server.requests().size();
        PullToRefreshScrollView refresh = meal.findViewById(R.id.refresh_scrollview);
        refresh.setRefreshing();
        StandInServer.idleUntil(() -> server.requests().size() > sent && !refresh.isRefreshing());
    }

    @Test
    public void myMealInTrafficHousekeeperModeListsOnlyTheFlowPackages() throws Exception {
        server.answer("MEAL_QUERY", OK + "\"packageList\":[{\"packageType\":1,\"leavingsCount\":\"90\",\"leavingsCountUnit\":\"分钟\"},"
                + "{\"packageType\":3,\"leavingsCount\":\"800\",\"leavingsCountUnit\":\"MB\"}]}");
        Activity meal = open(new Intent("com.welveren.gmcchh.MyMealActivity").putExtra("traffic_housekeeper", true));
        waitForRows(meal, "流量  剩余800MB");
        assertFalse(Screens.texts(meal).toString(), Screens.texts(meal).contains("通话  剩余90分钟"));
    }
}
