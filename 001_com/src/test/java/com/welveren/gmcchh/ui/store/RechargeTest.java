package com.welveren.gmcchh.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaMobile.epaysdk.activity.CMEpayActivity;
import com.chinaMobile.epaysdk.entity.Order;
import com.chinaMobile.epaysdk.util.EpayJsonHandler;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.RecommendBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.ui.preferential.OffersTest;
import com.welveren.gmcchh.widget.MobileRechargeEditText;
import com.welveren.gmcchh.widget.RoundedDialog;
import com.welveren.mobile.util.IntentRouter;

import app.recharge.ui.PreferentialAdapter;
import app.recharge.ui.RechargeMoneyAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge and payment. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    static final String INFO = "{\"result\":\"000\",\"desc\":\"\",\"rechargeInfo\":{\"leftFunc\":{\"funcName\":\"充值记录\"},"
            + "\"rightFunc\":{\"funcName\":\"账单查询\"},\"remind\":\"充值后即时到账\","
            + "\"productFor95\":[{\"rechargeAmount\":\"5000\",\"payAmount\":\"4975\",\"receiveAmount\":\"5000\",\"receivePreferential\":\"\"}],"
            + "\"productFor99\":[{\"rechargeAmount\":\"10000\",\"payAmount\":\"9900\",\"receiveAmount\":\"10000\",\"receivePreferential\":\"\"}]}}";

    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        IntentRouter.getInstance().resetLastLaunchTime(); // the user does not tap twice within 500 ms
    }

    static void login(String number) {
        UserInfoBean info = new UserInfoBean();
        info.setNumber(number);
        GmcchhApplication.getInstance().setUserInfo(info);
    }

    @Test
    public void rechargeOrdersThenPaysOnThePayScreen() throws Exception {
        server.answer("410_007_001_001", INFO)
                .answer("420_004_001_002", "{\"result\":\"000\",\"desc\":\"\",\"prepareOrderInfo\":{\"title\":\"话费充值\",\"orderId\":\"O1\","
                        + "\"mobileNumber\":\"13800000001\",\"amount\":\"4975\",\"orderTime\":\"20260101120000\",\"merchant\":\"M1\","
                        + "\"payChannel\":\"C1\",\"digest\":\"d\",\"notifyUrl\":\"http://service.example/n\"},\"canApplyEleInvoice\":\"0\"}")
                .answer("520_004_001_002", "{\"result\":\"000\",\"desc\":\"发票申请已受理\"}");
        login("13800000001");
        Activity home = Screens.home();
        ListView left = home.findViewById(R.id.lvLeftMenu);
        left.performItemClick(null, 2, 2);
        IntentRouter.getInstance().resetLastLaunchTime();
        Activity recharge = Screens.next(home);
        GridView amounts = recharge.findViewById(R.id.mobile_recharge_gridview);
        StandInServer.idleUntil(() -> amounts.getAdapter().getCount() == 1);
        assertTrue(Screens.texts(recharge).contains("充值后即时到账"));
        while (shadowOf(recharge).getNextStartedActivityForResult() != null) {
            // earlier starts of the session
        }
        amounts.performItemClick(null, 0, 0);
        StandInServer.idleUntil(() -> shadowOf(recharge).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(recharge).getNextStartedActivity();
        Activity payScreen = Screens.start(pay);
        assertTrue(Screens.texts(payScreen).contains("订单确认"));
        // the user leaves the pay screen: unpaid (7), nothing opens
        payScreen.findViewById(R.id.iv_back).performClick();
        assertEquals("7", shadowOf(payScreen).getResultIntent().getStringExtra("result"));
        shadowOf(recharge).receiveResult(pay, Activity.RESULT_OK, shadowOf(payScreen).getResultIntent());
        assertEquals(null, shadowOf(recharge).getNextStartedActivity());
        // failed (5): the result screen tells so
        shadowOf(recharge).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("result", "5"));
        assertTrue(Screens.texts(Screens.next(recharge)).contains(recharge.getString(R.string.fail_pay)));
        // the pay SDK reports paid (2): the result screen
        IntentRouter.getInstance().resetLastLaunchTime();
        shadowOf(recharge).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("result", "2"));
        Activity done = Screens.next(recharge);
        assertTrue(Screens.texts(done).contains("49.75"));
        // 电子发票
        done.findViewById(R.id.tv_electronicInvoice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        StandInServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RoundedDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString().equals("发票申请已受理"));
    }

    @Test
    public void numberEntryChecksTheNumberAndTakesOneFromContacts() throws Exception {
        server.answer("410_007_001_001", INFO);
        login("13800000001");
        Activity recharge = Screens.start(new Intent("com.welveren.gmcchh.MobileRechargeActivity"));
        GridView amounts = recharge.findViewById(R.id.mobile_recharge_gridview);
        StandInServer.idleUntil(() -> amounts.getAdapter().getCount() == 1);
        MobileRechargeEditText phone = recharge.findViewById(R.id.mobileEd);
        EditText field = phone.getChildAt(0).findViewById(R.id.mobileEd);
        field.setText("");
        amounts.performItemClick(null, 0, 0);
        assertEquals("请输入11位广东移动号码", ShadowToast.getTextOfLatestToast());
        field.setText("1380013");
        amounts.performItemClick(null, 0, 0);
        assertEquals("暂不支持此号码充值", phone.getLocalText());
        // 通讯录: the picker returns PHONE_NUMBER
        phone.findViewById(R.id.addressBooRl).performClick();
        Intent pick = shadowOf(recharge).getNextStartedActivity();
        assertEquals(MobileContactsActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(recharge).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("PHONE_NUMBER", "138-0000-0002"));
        assertEquals("13800000002", phone.getTextFormat());
    }

    @Test
    public void contactSearchSkipsTheSortKeyOfAContactThatHasNone() throws Exception {
        ArrayList<RecommendBean> book = new ArrayList<>();
        for (String[] row : new String[][] {{"13800000002", "Anna", null}, {"13800000003", "Bob", "Bob"}}) {
            RecommendBean contact = new RecommendBean();
            contact.name = row[0];
            contact.code = row[1];
            contact.image = row[2];
            book.add(contact);
        }
        GmcchhApplication.getInstance().setRecommendList(book);
        Activity picker = Screens.start(new Intent(GmcchhApplication.getInstance(), MobileContactsActivity.class));
        ((EditText) picker.findViewById(R.id.et_search)).setText("b");
        assertEquals(1, ((ListView) picker.findViewById(R.id.contact_list)).getAdapter().getCount());
    }

    @Test
    public void preferentialRechargeShowsItsTreatyAndOrdersWithTheChosenOffer() throws Exception {
        server.answer("410_007_001_001", INFO)
                .answer("420_004_001_001", "{\"result\":\"000\",\"desc\":\"\",\"packageMarket\":[{\"commodityId\":\"P1\","
                        + "\"commodityName\":\"存100送50\",\"agreement\":\"协议条款正文\",\"isInitiate\":\"0\",\"isMaxQuota\":\"0\","
                        + "\"subMarketList\":[{\"commodityId\":\"S1\",\"commodityName\":\"预存100元\",\"payAmount\":\"10000\","
                        + "\"rechargeAmount\":\"10000\",\"actualArrival\":\"150元\"}]}]}")
                .answer("420_004_001_002", "{\"result\":\"000\",\"desc\":\"\",\"prepareOrderInfo\":{\"title\":\"优惠充值\",\"orderId\":\"O2\","
                        + "\"mobileNumber\":\"13800000001\",\"amount\":\"10000\",\"orderTime\":\"20260101120000\",\"merchant\":\"M1\","
                        + "\"payChannel\":\"C1\",\"digest\":\"d\",\"notifyUrl\":\"http://service.example/n\"}}");
        login("13800000001");
        Activity recharge = Screens.start(new Intent("com.welveren.gmcchh.MobileRechargeActivity"));
        ListView offers = recharge.findViewById(R.id.lv_preferential);
        StandInServer.idleUntil(() -> offers.getAdapter() != null && offers.getAdapter().getCount() == 1);
        IntentRouter.getInstance().resetLastLaunchTime();
        offers.performItemClick(null, 0, 0);
        Activity page = Screens.next(recharge);
        assertTrue(Screens.texts(page).contains("存100送50"));
        page.findViewById(R.id.treaty_title).performClick();
        WebView treaty = Screens.next(page).findViewById(R.id.agreement_content_tv);
        assertTrue(shadowOf(treaty).getLastLoadDataWithBaseURL().data.contains("协议条款正文"));
        ((GridView) page.findViewById(R.id.prestore_preferential_gridview)).performItemClick(null, 0, 0);
        page.findViewById(R.id.treaty_Cbox).performClick();
        page.findViewById(R.id.handle_btn).performClick();
        StandInServer.idleUntil(() -> OffersTest.sent(server, "420_004_001_002").contains("\"bizType\":\"1\""));
        Intent[] started = new Intent[1];
        StandInServer.idleUntil(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null
                && CMEpayActivity.class.getName().equals(started[0].getComponent().getClassName()));
    }

    @Test
    public void listsSetToNoneShowNoRows() throws Exception {
        server.answer("410_007_001_001", INFO)
                .answer("420_004_001_001", "{\"result\":\"000\",\"desc\":\"\",\"packageMarket\":[{\"commodityName\":\"存100送50\"}]}");
        login("13800000001");
        Activity recharge = Screens.start(new Intent("com.welveren.gmcchh.MobileRechargeActivity"));
        ListView offers = recharge.findViewById(R.id.lv_preferential);
        GridView amounts = recharge.findViewById(R.id.mobile_recharge_gridview);
        StandInServer.idleUntil(() -> offers.getAdapter() != null && offers.getCount() == 1 && amounts.getCount() == 1);
        ((PreferentialAdapter) offers.getAdapter()).setItems(null);
        ((RechargeMoneyAdapter) amounts.getAdapter()).setItems(null, null);
        assertEquals(0, offers.getCount());
        assertEquals(0, amounts.getCount());
    }

    @Test
    public void customAmountIsNotOfferedWhenItsLowerBoundIsEmpty() throws Exception {
        server.answer("410_007_001_001", INFO.replace("\"remind\"", "\"isCustomAcoumt\":\"0\",\"customAmount\":{\"min\":\"\","
                + "\"max\":\"50000\",\"text\":\"其他金额\",\"discountLessCritical\":\"0.98\",\"discountMoreCritical\":\"0.99\"},\"remind\""));
        login("13800000001");
        Activity recharge = Screens.start(new Intent("com.welveren.gmcchh.MobileRechargeActivity"));
        GridView amounts = recharge.findViewById(R.id.mobile_recharge_gridview);
        StandInServer.idleUntil(() -> amounts.getAdapter().getCount() == 1);
        // without a lower bound a typed amount can't be checked
        assertEquals(View.GONE, recharge.findViewById(R.id.ll_otherMoney).getVisibility());
    }

    @Test
    public void refusedOrdersShowTheServersMessage() throws Exception {
        server.answer("410_007_001_001", INFO).answer("420_004_001_002", "{\"result\":\"102\",\"desc\":\"该号码暂不支持充值\"}");
        login("13800000001");
        Activity recharge = Screens.start(new Intent("com.welveren.gmcchh.MobileRechargeActivity"));
        GridView amounts = recharge.findViewById(R.id.mobile_recharge_gridview);
        StandInServer.idleUntil(() -> amounts.getAdapter().getCount() == 1);
        MobileRechargeEditText phone = recharge.findViewById(R.id.mobileEd);
        amounts.performItemClick(null, 0, 0);
        StandInServer.idleUntil(() -> "该号码暂不支持充值".equals(phone.getLocalText()));
        // 110: the order is refused for now, the result screen shows why
        server.answer("420_004_001_002", "{\"result\":\"110\",\"desc\":\"充值系统维护中\"}");
        amounts.performItemClick(null, 0, 0);
        StandInServer.idleUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        assertTrue(Screens.texts(Screens.next(recharge)).contains("充值系统维护中"));
    }

    @Test
    public void theCashierListsThePayMethodsOfTheCreatedOrder() throws Exception {
        Order order = new Order();
        order.setOrderTitle("话费充值");
        Bundle param = new Bundle();
        param.putSerializable("order", order);
        Activity cashier = Screens.start(new Intent(GmcchhApplication.getInstance(),
                com.chinaMobile.epaysdk.CMEpayActivity.class).putExtra("param", param));
        // the order is created and the server offers one pay method, as the order's answer hands it on
        Field created = cashier.getClass().getDeclaredField("mPaymentOrder");
        created.setAccessible(true);
        created.set(cashier, EpayJsonHandler.jsonToPaymentOrder(new JSONObject(
                "{\"result\":0,\"p_o_id\":\"P1\",\"p_svr\":[{\"p_svr_id\":\"AliPaySDK\",\"p_svr_name\":\"支付宝\"}]}")));
        Method update = cashier.getClass().getDeclaredMethod("updateView");
        update.setAccessible(true);
        update.invoke(cashier);
        assertEquals(1, ((ListView) cashier.findViewById(R.id.lv_pay_mehtod)).getCount());
    }
}
