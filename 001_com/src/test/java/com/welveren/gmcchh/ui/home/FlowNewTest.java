package com.welveren.gmcchh.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.mobile.util.IntentRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older data housekeeper (NETWORK_FLOW_QUERY) with its flow cards. */
@RunWith(RobolectricTestRunner.class)
public class FlowNewTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void housekeeperCardShowsTheRemainingFlow() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setNumber("13800138000");
        GmcchhApplication.getInstance().setUserInfo(user);
        server.answer("520_009_001_001", "{\"result\":\"000\",\"desc\":\"\",\"type\":\"0\",\"flowList\":[{\"type\":\"1\","
                + "\"leavingsCount\":\"824\",\"leavingsUnit\":\"M\",\"usedCount\":\"200\",\"usedUnit\":\"M\","
                + "\"totalCount\":\"1024\",\"totalUnit\":\"M\",\"percent\":\"0.8\"}]}");
        Activity keeper = Screens.start(new Intent("com.welveren.gmcchh.NETWORK_FLOW_QUERY"));
        StandInServer.idleUntil(() -> Screens.texts(keeper).contains("824M"));
        assertTrue(Screens.texts(keeper).contains("已用：200M"));
        assertTrue(server.requests().get(0).startsWith("GMCCAPP_520_009_001_001"));
    }

    @Test
    public void otherFlowCardWeighsTheRemainderInTheUnitOfTheTotal() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setNumber("13800138000");
        GmcchhApplication.getInstance().setUserInfo(user);
        server.answer("520_009_001_001", "{\"result\":\"000\",\"desc\":\"\",\"type\":\"0\",\"flowList\":[{\"type\":\"3\","
                + "\"leavingsCount\":\"100\",\"leavingsUnit\":\"M\",\"usedCount\":\"1948\",\"usedUnit\":\"M\","
                + "\"totalCount\":\"2\",\"totalUnit\":\"G\"}]}");
        // The housekeeper keeps its last answer in the shared cache; this case and the one above each need their own.
        CacheManager.getInstance().clearCommand("command_my_workflow");
        try {
            Activity keeper = Screens.start(new Intent("com.welveren.gmcchh.NETWORK_FLOW_QUERY"));
            StandInServer.idleUntil(() -> Screens.texts(keeper).contains("100M"));
            // 100 M of 2 G is about 5 %, which the card shows in the low-flow pink.
            assertEquals(Color.parseColor("#E40177"), ((TextView) keeper.findViewById(R.id.flowTypeTv)).getCurrentTextColor());
        } finally {
            CacheManager.getInstance().clearCommand("command_my_workflow");
        }
    }
    /** A signed-in user's tap on the package in the data housekeeper opens the package page, not the sign-in. */
    @Test
    public void aSignedInUsersTapOnThePackageOpensThePackagePage() {
        UserInfoBean user = new UserInfoBean();
        user.setNumber("13800138000");
        GmcchhApplication.getInstance().setUserInfo(user);
        IntentRouter.getInstance().resetLastLaunchTime();
        Activity keeper = Screens.start(new Intent(GmcchhApplication.getInstance(), MyNetworkFlowActivity.class));
        keeper.findViewById(R.id.show_package_view).performClick();
        assertEquals("com.welveren.gmcchh.MyMealActivity", shadowOf(keeper).getNextStartedActivity().getAction());
    }
}
