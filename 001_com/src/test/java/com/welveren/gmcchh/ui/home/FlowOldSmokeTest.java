package com.welveren.gmcchh.ui.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.UserInfoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowOldSmokeTest {
    @Rule
    public StandInServer server = new StandInServer();

    private static Intent of(Class<?> c) {
        return new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), c));
    }

    @Test
    public void calleRenNew() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setNumber("13800138000");
        GmcchhApplication.getInstance().setUserInfo(user);
        server.answer("520_009_001_001", "{\"result\":\"000\",\"desc\":\"\",\"type\":\"0\",\"flowTypes\":[{\"type\":\"1\",\"status\":\"0\","
                + "\"totalFlow\":\"1024\",\"usedFlow\":\"200\",\"availableFlow\":\"824.00\",\"availableUnit\":\"M\",\"usedUnit\":\"M\",\"extraFlow\":\"0.00\"},"
                + "{\"type\":\"2\",\"status\":\"1\",\"totalFlow\":\"0\",\"usedFlow\":\"0\",\"availableFlow\":\"0.00\",\"extraFlow\":\"0.00\"}],"
                + "\"markedWordList\":[{\"content\":\"tipA\"},{\"content\":\"tipB\"}]}");
        server.answer("430_009_001_001", "{\"result\":\"000\",\"desc\":\"\",\"systemTime\":\"1\",\"funcArea\":[{\"areaId\":\"ADVERTISE_FUNCAREA\",\"funcUnits\":[]}]}");
        Activity a = Screens.start(of(CalleRenNewActivity.class));
        StandInServer.idleUntil(() -> Screens.texts(a).contains("824.00M"));
        System.out.println("TEXTS1 " + Screens.texts(a));
        a.findViewById(R.id.tab_2).performClick();
        StandInServer.idleUntil(() -> Screens.texts(a).contains("马上办理 >"));
        System.out.println("TEXTS2 " + Screens.texts(a) + " " + server.requests());
    }

    @Test
    public void myNetworkFlow() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setNumber("13800138000");
        GmcchhApplication.getInstance().setUserInfo(user);
        server.answer("520_009_001_002", "{\"result\":\"000\",\"desc\":\"\",\"hasFlowPackage\":true,\"remainValue\":\"824\",\"remainUnit\":\"M\","
                + "\"totalValue\":\"1\",\"totalUnit\":\"G\",\"usedValue\":\"200\",\"usedUnit\":\"M\",\"exceededValue\":\"0\","
                + "\"banners\":[{\"tips\":\"bannerA\"},{\"tips\":\"bannerB\"}],"
                + "\"details\":[{\"name\":\"国内流量\",\"remainValue\":\"824\",\"remainUnit\":\"M\",\"totalValue\":\"1024\",\"totalUnit\":\"M\",\"usedValue\":\"200\",\"usedUnit\":\"M\"}]}");
        Activity a = Screens.start(of(MyNetworkFlowActivity.class));
        StandInServer.idleUntil(() -> Screens.texts(a).contains("824M"));
        System.out.println("TEXTS3 " + Screens.texts(a));
        a.findViewById(R.id.txtview_header_left_second).performClick();
        StandInServer.idleUntil(() -> server.requests().size() >= 6);
        System.out.println("TEXTS4 " + Screens.texts(a) + " " + server.requests());
        a.findViewById(R.id.remind_day).performClick();
        ((android.widget.ToggleButton) a.findViewById(R.id.switch1)).setChecked(true);
        assertTrue(a.findViewById(R.id.slidinglayer).getVisibility() != View.VISIBLE);
    }
}
