package com.welveren.gmcchh.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import codec.ResponseDecoder;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.MobileBean;
import com.welveren.gmcchh.core.beans.NumberBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.CommonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old store screens: product list and details, the 9.5 recharge tabs, the phone catalogue. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** Logged in with the same setters as LoginActivity.onLoginSuccess. */
    private static void login() {
        UserInfoBean user = new UserInfoBean();
        user.setNumber("13800000001");
        user.setNumberAscription("广州");
        user.setCardtype("全球通");
        GmcchhApplication.getInstance().setUserInfo(user);
    }

    private String body(String code) {
        String last = null;
        for (String r : server.requests()) {
            if (r.startsWith("GMCCAPP_" + code + " ")) {
                last = r.substring(r.indexOf(' ') + 1);
            }
        }
        return ResponseDecoder.decode(AppConstants.getLoginName(), last);
    }

    /** The 4G entry of the changing-card page opens the list; a product opens its details; a logged-in user subscribes. */
    @Test
    public void productListOpensDetailsAndSubscribes() throws Exception {
        server.answer("STORE_PRODUCT_LIST", "{\"result\":\"000\",\"desc\":\"\",\"productList\":[{\"id\":\"P1\",\"name\":\"4G飞享套餐\",\"introduction\":\"流量多\"}]}")
                .answer("STORE_PRODUCT_DETAIL", "{\"result\":\"000\",\"desc\":\"\",\"product\":{\"id\":\"P1\",\"name\":\"4G飞享套餐\",\"brand\":\"全球通\","
                        + "\"city\":\"广州\",\"standardTariff\":\"58元/月\",\"type\":\"0\",\"subProducts\":[{\"title\":\"58元档\",\"value\":\"S58\",\"detail\":\"含1G流量\"}]}}")
                .answer("STORE_PRODUCT_STATUS", "{\"result\":\"000\",\"desc\":\"\"}")
                .answer("STORE_PRODUCT_TRANSACT", "{\"result\":\"000\",\"desc\":\"\"}");
        Screens.home();
        login();
        Intent intent = new Intent("com.welveren.gmcchh.PRODUCT_LIST");
        intent.putExtra("product_type", "4G");
        intent.putExtra("product_title", "4G业务");
        Activity list = Screens.start(intent);
        ListView products = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        StandInServer.idleUntil(() -> products.getAdapter().getCount() == 2); // the list's header row and the product
        assertEquals("广州#KP#全球通#KP#4G#KP##KP#0#KP#10", body("STORE_PRODUCT_LIST"));

        products.performItemClick(null, 1, 1);
        Activity details = Screens.next(list);
        StandInServer.idleUntil(() -> Screens.texts(details).contains("适用品牌:全球通"));
        assertEquals("P1", body("STORE_PRODUCT_DETAIL"));

        ListView subProducts = details.findViewById(R.id.list_product_transact);
        subProducts.getAdapter().getView(0, null, subProducts).findViewById(R.id.btn_sub_product_transact).performClick();
        StandInServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_transaction_tips) != null);
        assertEquals("业务办理成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_transaction_tips)).getText().toString());
        assertEquals("S58#KP#0", body("STORE_PRODUCT_TRANSACT"));
    }

    /**
     * The intent that the more menu's recharge entry 1 builds (its menu lists only entry 0): the form tab with the
     * user's number; the online recharge it opens shows the signed-in user's (9.5) prices.
     */
    @Test
    public void rechargeFromMoreMenuOpensTheFormTab() throws Exception {
        server.answer("410_007_001_001", RechargeTest.INFO);
        Screens.home();
        login();
        Activity recharge = Screens.start(new Intent("com.welveren.gmcchh.RechargeActivity").putExtra("back_title", "更多"));
        assertTrue(Screens.texts(recharge).contains("充值9.5折"));
        EditText number = recharge.findViewById(R.id.edit_recharge_number);
        assertEquals("13800000001", number.getText().toString());

        number.setText("1380000");
        recharge.findViewById(R.id.btn_recharge_submit).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        number.setText("13900000002");
        recharge.findViewById(R.id.btn_recharge_submit).performClick();
        Intent online = shadowOf(recharge).getNextStartedActivity();
        assertEquals("com.welveren.gmcchh.RechargeOnlineActivity", online.getAction());
        assertEquals("13900000002", online.getStringExtra("phone_num"));
        assertEquals("9.5折", online.getStringExtra("recharge_discount"));
        Activity page = Screens.start(online);
        StandInServer.idleUntil(() -> Screens.texts(page).contains("49.75"));
    }

    /** The web tab that a KEY_URL opens comes back with its page when the screen is recreated (rotation). */
    @Test
    public void webRechargeTabSurvivesRecreation() {
        Screens.home();
        ActivityController<RechargeActivity> recharge = Robolectric.buildActivity(RechargeActivity.class,
                new Intent().putExtra(RechargeActivity.KEY_URL, "http://service.example/recharge")).setup();
        recharge.recreate();
        WebView page = (WebView) ((ViewGroup) recharge.get().findViewById(R.id.llyt)).getChildAt(0);
        assertEquals("http://service.example/recharge", shadowOf(page).getLastLoadedUrl());
    }

    /** A row of the number store's panic list opens that number's details. */
    @Test
    public void panicNumberRowOpensItsDetails() throws Exception {
        server.answer("STORE_PANIC_LIST", "{\"result\":\"000\",\"desc\":\"\",\"panicNumberList\":[{\"number\":\"13800001234\",\"goodsCode\":\"G1\"}]}");
        Screens.home();
        Activity store = Screens.start(new Intent(GmcchhApplication.getInstance(), NumberStoreActivity.class));
        ListView panic = ((PullToRefreshListView) store.findViewById(R.id.pull_refresh_list2)).getRefreshableView();
        StandInServer.idleUntil(() -> panic.getAdapter().getCount() == 2);
        panic.performItemClick(null, 1, 1);
        Intent detail = shadowOf(store).getNextStartedActivity();
        assertEquals("13800001234", ((NumberBean) detail.getSerializableExtra("number_bean")).number);
    }

    /** Blank-card activation by a new number sends the number, the PUK, no referrer and the type flag (1: new number). */
    @Test
    public void blankCardActivationSendsThePukAndTheType() throws Exception {
        server.answer("STORE_BLANK_CARD_ACTIVATE", "{\"result\":\"000\",\"desc\":\"\"}");
        Screens.home();
        Activity store = Screens.start(new Intent(GmcchhApplication.getInstance(), NumberStoreActivity.class));
        store.findViewById(R.id.tvOrderId).performClick();
        ((ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0)).performItemClick(null, 1, 1);
        ((EditText) store.findViewById(R.id.etOrderId)).setText("13900000002");
        ((EditText) store.findViewById(R.id.etPUK)).setText("12345678");
        store.findViewById(R.id.btnBlankCardSubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
        StandInServer.idleUntil(() -> "白卡激活成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000002#KP#12345678#KP##KP#1", body("STORE_BLANK_CARD_ACTIVATE"));
    }

    /** The phone store of the changing-card page: the first tab loads for the user's city, the hot tab loads its own list. */
    @Test
    public void phoneCatalogueLoadsEachTab() throws Exception {
        server.answer("STORE_MOBILE_LIST", "{\"result\":\"000\",\"desc\":\"\",\"mobileList\":[{\"mobilesName\":\"Mate 60\",\"mobile_price\":\"5999\"}]}");
        Screens.home();
        login();
        Activity store = Screens.start(new Intent("com.welveren.gmcchh.MOBILE_STORE_MODIFY"));
        MobileStreModifyActivity activity = (MobileStreModifyActivity) store;
        StandInServer.idleUntil(() -> activity.firstAdapter.getCount() == 1);
        assertEquals("Mate 60", ((MobileBean) activity.firstAdapter.getItem(0)).getMobilesName());
        assertTrue(Screens.texts(store).contains("广州"));
        assertEquals(CommonUtils.nameToCode("广州") + "#KP#1#KP#0#KP#10", body("STORE_MOBILE_LIST"));

        store.findViewById(R.id.tvHotPhone).performClick();
        StandInServer.idleUntil(() -> activity.secondAdapter.getCount() == 1);
        assertEquals(CommonUtils.nameToCode("广州") + "#KP#2#KP#0#KP#10", body("STORE_MOBILE_LIST"));
    }
}
