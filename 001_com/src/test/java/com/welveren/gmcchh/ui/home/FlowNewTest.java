package com.welveren.gmcchh.ui.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.UserInfoBean;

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
}
