package com.welveren.gmcchh.ui.service;

import static com.welveren.gmcchh.StandInServer.idleUntil;
import static com.welveren.gmcchh.ui.service.AccountTest.OK;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.IntentRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import codec.ResponseDecoder;

/** Unsubscribing an ordered business, and the SMS login receiver, which AccountTest leaves out. */
@RunWith(RobolectricTestRunner.class)
public class SweepServiceTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void orderedBusinessIsUnsubscribedAfterConfirmation() throws Exception {
        String product = "{\"name\":\"流量加油包\",\"brand\":\"全品牌\",\"price\":\"10元\",\"image\":\"\",\"code\":\"P100\"";
        server.answer("403_002_001_001", OK + "\"product\":[" + product + "}]}")
                .answer("403_002_001_002", OK + "\"markedWord\":\"\",\"product\":" + product + ",\"city\":\"深圳\",\"complex_intro\":\"每月100MB\","
                + "\"warm_remind\":\"\",\"isCancel\":\"1\",\"isIntroductionType\":\"1\"}}")
                .answer("403_002_001_003", OK + "\"isOrder\":\"1\"}")
                .answer("403_002_001_005", "{\"result\":\"000\",\"desc\":\"退订成功\"}");
        AccountTest.signIn(server, Screens.home(), R.id.ll_login);
        Activity browse = Screens.start(new Intent("com.welveren.gmcchh.BUSINESS_SUBTYPE"));
        AccountTest.waitForText(browse, "流量加油包");
        ListView list = ((PullToRefreshListView) browse.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        IntentRouter.getInstance().resetLastLaunchTime();
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity details = Screens.next(browse);
        AccountTest.waitForText(details, "流量加油包", "我要退");
        AccountTest.click(details, R.id.btnHandle);
        ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> "退订成功".equals(AccountTest.text(d, R.id.message))));
        for (String r : server.requests()) {
            if (r.startsWith("GMCCAPP_403_002_001_005")) {
                assertTrue(ResponseDecoder.decode(AppConstants.getLoginName(), r.substring(r.indexOf(' ') + 1)).contains("P100"));
            }
        }
    }

    /** A credit account's calls inquiry hands the available credit to home's balance (HomeFragment's receiver). */
    @Test
    public void callsInquiryRefreshesHomesBalanceWithTheCredit() throws Exception {
        server.answer("430_010_001_001", OK + "\"monthConsumption\":{\"queryDate\":\"12.01-12.14\",\"isEPayMode\":\"0\",\"isCreditStatus\":\"1\","
                + "\"currentCanUseCredit\":\"88.5\",\"credit\":\"100\",\"availbalance\":\"0\",\"monthrealtime\":\"11.5\",\"monshouldpay\":\"0\"},\"serviceFunc\":[]}");
        Activity home = Screens.home();
        Activity calls = Screens.next(AccountTest.signIn(server, home, R.id.myBalance_rl));
        AccountTest.waitForText(calls, "当前可用额度");
        idleUntil(() -> "88.50".equals(((TextView) home.findViewById(R.id.tvCurrentCalls)).getText().toString()));
    }
}
