package com.welveren.gmcchh.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.newui.main.productarea.data.entity.ProductListBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.IntentRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import codec.ResponseDecoder;

import java.util.ArrayList;
import java.util.List;

/** The product tab and the product screens. */
@RunWith(RobolectricTestRunner.class)
public class ProductAreaTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The third tab asks for the types, then the first type's list, and shows both. */
    @Test
    public void productTabShowsTypesAndProducts() throws Exception {
        Activity home = productTab(server);
        assertTrue(Screens.texts(home).contains("搜索流量包"));
        assertTrue(Screens.texts(home).contains("套餐"));
        assertTrue(ResponseDecoder.decode(AppConstants.getLoginName(), last(server, "520_010_001_002")).contains("\"code\":\"T1\""));
    }

    /**
     * Product tab, a tap on a product, the login page, then the product's page: it first fails to load and
     * shows why, a tap reloads it; pick a price, tick the agreement, handle, confirm.
     */
    @Test
    public void productPageHandlesAChildProductAfterConfirmation() throws Exception {
        server.answer("406_004_001_003", OK + "\"current\":\"旧套餐\",\"next\":\"\"}")
                .answer("406_004_001_004", "{\"result\":\"000\",\"desc\":\"办理成功\"}");
        Activity details = pickChild(server, "");
        StandInServer.idleUntil(() -> texts(ShadowDialog.getLatestDialog()).contains("您确定要办理畅享套餐58元吗？"));
        assertTrue(Screens.texts(details).contains("旧套餐"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        StandInServer.idleUntil(() -> texts(ShadowDialog.getLatestDialog()).contains("办理成功"));
        assertTrue(ResponseDecoder.decode(AppConstants.getLoginName(), last(server, "406_004_001_004")).contains("S1"));
    }

    /** The product tab's sub-tabs follow the first-level tab tapped, whose sub-tabs are fewer. */
    @Test
    public void subTabsFollowTheTappedTab() throws Exception {
        server.answer("520_010_001_001", OK + "\"prodTypeList\":[{\"code\":\"T1\",\"name\":\"套餐\","
                + "\"func\":{\"funcCode\":\"GMCCAPP_002_010\",\"funcId\":\"\"}}]}")
                .answer("520_010_001_002", OK + "\"product\":{\"subProductList\":[{\"typeName\":\"甲\",\"subProductList\":["
                + "{\"typeName\":\"甲一\",\"prodInfoList\":[]},{\"typeName\":\"甲二\"},{\"typeName\":\"甲三\"}]},"
                + "{\"typeName\":\"乙\",\"subProductList\":[{\"typeName\":\"乙一\",\"prodInfoList\":[]}]}]}}");
        Activity home = Screens.home();
        home.findViewById(R.id.toolbar_tab3).performClick();
        StandInServer.idleUntil(() -> Screens.texts(home).contains("甲三"));
        ArrayList<View> tabs = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(tabs, "乙", View.FIND_VIEWS_WITH_TEXT);
        for (View tab : tabs) {
            tab.performClick();
        }
        StandInServer.idleUntil(() -> Screens.texts(home).contains("乙一"));
        assertFalse(Screens.texts(home).contains("甲二"));
    }

    /** The first-level tabs follow the type tapped in the grid, whose tabs are fewer. */
    @Test
    public void firstLevelTabsFollowTheTappedType() throws Exception {
        server.answer("520_010_001_001", OK + "\"prodTypeList\":[{\"code\":\"T1\",\"name\":\"套餐\","
                + "\"func\":{\"funcCode\":\"GMCCAPP_002_010\",\"funcId\":\"\"}},{\"code\":\"T2\",\"name\":\"流量\","
                + "\"func\":{\"funcCode\":\"GMCCAPP_002_010\",\"funcId\":\"\"}}]}")
                .answer("520_010_001_002", OK + "\"product\":{\"subProductList\":[{\"typeName\":\"甲\",\"prodInfoList\":[]},"
                + "{\"typeName\":\"乙\",\"prodInfoList\":[]},{\"typeName\":\"丙\",\"prodInfoList\":[]}]}}");
        Activity home = Screens.home();
        home.findViewById(R.id.toolbar_tab3).performClick();
        StandInServer.idleUntil(() -> Screens.texts(home).contains("丙"));
        server.answer("520_010_001_002", OK + "\"product\":{\"subProductList\":[{\"typeName\":\"丁\",\"prodInfoList\":[]}]}}");
        ((GridView) home.findViewById(R.id.gv_business_ly)).performItemClick(null, 1, 1);
        StandInServer.idleUntil(() -> Screens.texts(home).contains("丁"));
        assertFalse(Screens.texts(home).contains("丙"));
    }

    /** A tap on a type in the grid that carries no function leaves the product tab as it was. */
    @Test
    public void aTypeWithoutAFunctionIsTappedWithoutACrash() throws Exception {
        server.answer("520_010_001_001", OK + "\"prodTypeList\":[{\"code\":\"T1\",\"name\":\"套餐\","
                + "\"func\":{\"funcCode\":\"GMCCAPP_002_010\",\"funcId\":\"\"}},{\"code\":\"T2\",\"name\":\"流量\"}]}")
                .answer("520_010_001_002", OK + "\"product\":{\"subProductList\":[{\"typeName\":\"甲\",\"prodInfoList\":[]}]}}");
        Activity home = Screens.home();
        home.findViewById(R.id.toolbar_tab3).performClick();
        StandInServer.idleUntil(() -> Screens.texts(home).contains("甲"));
        ((GridView) home.findViewById(R.id.gv_business_ly)).performItemClick(null, 1, 1);
        shadowOf(home.getMainLooper()).idle();
        assertTrue(Screens.texts(home).contains("甲"));
    }

    /** Home closed before the product types have come: it closes without a crash. */
    @Test
    public void homeClosesBeforeTheProductTypesCome() {
        org.robolectric.Robolectric.buildActivity(com.welveren.gmcchh.ui.home.HomeActivity.class,
                new android.content.Intent("com.welveren.gmcchh.HOME")).setup().pause().stop().destroy();
    }

    /** An international roaming product hands the roaming packs it loaded to the roaming order page. */
    @Test
    public void roamingProductOpensItsPacks() throws Exception {
        server.answer("430_004_001_001", ROAMING_PACKS);
        Activity details = pickChild(server, "\"businessCode\":\"GJMYB_NEW\",");
        StandInServer.idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Activity roaming = Screens.next(details);
        StandInServer.idleUntil(() -> Screens.texts(roaming).contains("30元3天"));
        assertTrue(Screens.texts(roaming).contains("畅享套餐"));
        assertTrue(server.requests().stream().filter(r -> r.startsWith("GMCCAPP_430_004_001_001")).count() == 1);
    }

    /** The product page (loaded on a retry, once its tabs are laid out) with price "58元" picked, the agreement ticked and "立即办理" tapped. */
    static Activity pickChild(StandInServer server, String extra) throws Exception {
        Activity details = showChild(server, extra);
        GridView grid = details.findViewById(R.id.gv_grade);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        details.findViewById(R.id.in_footer_view).findViewById(R.id.rl_CheckBox).performClick();
        StandInServer.idleUntil(() -> "000".equals(details.findViewById(R.id.tv_handles).getTag()));
        IntentRouter.getInstance().resetLastLaunchTime();
        details.findViewById(R.id.tv_handles).performClick();
        return details;
    }

    /** "立即办理" stays off until a price is picked and the agreement, unticked at first, is ticked. */
    @Test
    public void productPageHandlesOnlyOnceTheAgreementIsTicked() throws Exception {
        Activity details = showChild(server, "");
        View handle = details.findViewById(R.id.tv_handles);
        assertEquals("001", handle.getTag());
        GridView grid = details.findViewById(R.id.gv_grade);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(details.getMainLooper()).idle();
        assertEquals("001", handle.getTag());
        details.findViewById(R.id.in_footer_view).findViewById(R.id.rl_CheckBox).performClick();
        StandInServer.idleUntil(() -> "000".equals(handle.getTag()));
    }

    /** The product page, loaded on a retry once its tabs are laid out, with its prices shown. */
    static Activity showChild(StandInServer server, String extra) throws Exception {
        Activity details = openProduct(server);
        StandInServer.idleUntil(() -> Screens.texts(details).contains("no data for GMCCAPP_406_004_001_002")
                && details.findViewById(R.id.gv_grade) != null);
        server.answer("406_004_001_002", OK + "\"product\":{\"code\":\"P1\",\"name\":\"畅享套餐\",\"type\":\"套餐\"," + extra
                + "\"desc\":\"全国通用\",\"childstatus\":\"0\",\"sonproduct\":[{\"code\":\"S1\",\"price\":\"58元\"}],"
                + "\"details\":[[{\"groupName\":\"资费说明\",\"conten\":\"每月58元\",\"image\":\"\"}]]}}");
        details.findViewById(R.id.rl_londing).performClick();
        GridView grid = details.findViewById(R.id.gv_grade);
        StandInServer.idleUntil(() -> Screens.texts(details).contains("全国通用") && grid.getAdapter() != null);
        return details;
    }

    /** The search header opens the search screen; a keyword lists the products, a miss shows the server's message. */
    @Test
    public void searchListsProductsOrTellsWhyNot() throws Exception {
        server.answer("520_010_001_003", OK + "\"product\":[{\"code\":\"P2\",\"name\":\"流量加油包\",\"lowerPrice\":\"10\","
                + "\"lowerPriceUnit\":\"元\",\"image\":\"\",\"shortIntroduction\":\"1GB\",\"commType\":\"0\",\"targetUser\":\"1\"}]}");
        Activity home = productTab(server);
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
        IntentRouter.getInstance().resetLastLaunchTime();
        list.getAdapter().getView(1, null, list).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Activity search = login(home);
        EditText edit = search.findViewById(R.id.edit_seacrh);
        edit.setText("流量");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StandInServer.idleUntil(() -> Screens.texts(search).contains("流量加油包"));
        assertTrue(ResponseDecoder.decode(AppConstants.getLoginName(), last(server, "520_010_001_003")).contains("\"keyWord\":\"流量\""));

        server.answer("520_010_001_003", "{\"result\":\"001\",\"desc\":\"没有找到相关产品\"}");
        edit.setText("");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StandInServer.idleUntil(() -> "没有找到相关产品".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Screens.texts(search).contains("流量加油包"));
        assertTrue(ResponseDecoder.decode(AppConstants.getLoginName(), last(server, "520_010_001_003")).contains("\"keyWord\":\"搜索流量包\""));
    }

    /**
     * Function 001_026 opens the data transfer: the data one may give, a checked number, the fee for the
     * amount, a code; confirm; the success message links to the transfer records.
     */
    @Test
    public void flowShiftGivesDataToANumberAndShowsTheRecords() throws Exception {
        server.answer("410_008_001_001", OK + "\"transferInfo\":{\"myTransfer\":\"300\",\"explains\":\"每月可转3次\","
                + "\"hint\":\"\",\"costInfo\":[{\"lower\":\"0\",\"larger\":\"500\",\"cost\":\"3\"}]}}")
                .answer("410_009_001_001", OK + "\"isGDMobile\":\"0\"}")
                .answer("410_008_001_002", "{\"result\":\"000\",\"desc\":\"转移成功，可查看转移明细\"}")
                .answer("510_006_001_001", OK + "\"transferInfo\":{\"transferTotalTimes\":\"1\",\"transfer4Mon\":[{\"month\":\"12\","
                + "\"transferRecord\":[{\"receiveMobile\":\"13900001111\",\"transferAmounts\":\"100\",\"transferCost\":\"3\","
                + "\"transferTime\":\"2026-12-15 10:00:00\"}]}]}}");
        Activity shift = openProduct(server, "GMCCAPP_001_026");
        StandInServer.idleUntil(() -> Screens.texts(shift).contains("300M"));
        assertTrue(Screens.texts(shift).contains("每月可转3次"));
        ((EditText) shift.findViewById(R.id.mobileEd)).setText("139 0000 1111");
        StandInServer.idleUntil(() -> asked(server, "410_009_001_001"));
        ((EditText) shift.findViewById(R.id.costEd)).setText("100");
        ((EditText) shift.findViewById(R.id.edit_dymic_password)).setText("123456");
        StandInServer.idleUntil(() -> shift.findViewById(R.id.btnHandle).isEnabled());
        assertTrue(Screens.texts(shift).contains("确定支付：3元功能费"));
        shift.findViewById(R.id.btnHandle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
        StandInServer.idleUntil(() -> texts(ShadowDialog.getLatestDialog()).contains("转移成功，可查看转移明细"));
        assertTrue(ResponseDecoder.decode(AppConstants.getLoginName(), last(server, "410_008_001_002")).contains("13900001111"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        IntentRouter.getInstance().resetLastLaunchTime();
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        Activity records = Screens.next(shift);
        StandInServer.idleUntil(() -> Screens.texts(records).contains("13900001111"));
    }

    /** An amount the user has but that no fee tier covers disables the submit button a valid amount enabled. */
    @Test
    public void flowShiftAmountWithoutAFeeTierCannotBeSubmitted() throws Exception {
        server.answer("410_008_001_001", OK + "\"transferInfo\":{\"myTransfer\":\"300\",\"explains\":\"每月可转3次\","
                + "\"hint\":\"\",\"costInfo\":[{\"lower\":\"0\",\"larger\":\"200\",\"cost\":\"3\"}]}}")
                .answer("410_009_001_001", OK + "\"isGDMobile\":\"0\"}");
        Activity shift = openProduct(server, "GMCCAPP_001_026");
        StandInServer.idleUntil(() -> Screens.texts(shift).contains("300M"));
        ((EditText) shift.findViewById(R.id.mobileEd)).setText("139 0000 1111");
        StandInServer.idleUntil(() -> asked(server, "410_009_001_001"));
        ((EditText) shift.findViewById(R.id.edit_dymic_password)).setText("123456");
        ((EditText) shift.findViewById(R.id.costEd)).setText("100");
        StandInServer.idleUntil(() -> shift.findViewById(R.id.btnHandle).isEnabled());
        ((EditText) shift.findViewById(R.id.costEd)).setText("250");
        shadowOf(shift.getMainLooper()).idle();
        assertFalse(shift.findViewById(R.id.btnHandle).isEnabled());
    }

    /** With two months of transfers, the tab that carries the earlier month shows that month's records. */
    @Test
    public void transferRecordsShowEachMonthUnderItsTab() throws Exception {
        server.answer("510_006_001_001", OK + "\"transferInfo\":{\"transferTotalTimes\":\"2\",\"transfer4Mon\":["
                + "{\"month\":\"12\",\"transferRecord\":[{\"receiveMobile\":\"13900001111\",\"transferAmounts\":\"100\","
                + "\"transferCost\":\"3\",\"transferTime\":\"2026-12-15 10:00:00\"}]},"
                + "{\"month\":\"11\",\"transferRecord\":[{\"receiveMobile\":\"13900002222\",\"transferAmounts\":\"50\","
                + "\"transferCost\":\"3\",\"transferTime\":\"2026-11-15 10:00:00\"}]}]}}");
        Activity records = Screens.start(new android.content.Intent("com.welveren.gmcchh.SelsaZoRecord"));
        StandInServer.idleUntil(() -> Screens.texts(records).contains("13900001111"));
        records.findViewById(R.id.ll_tab4).performClick();
        shadowOf(records.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("11月", ((TextView) records.findViewById(R.id.tv_tabText4)).getText().toString());
        android.support.v4.view.ViewPager pager = records.findViewById(R.id.vp_contentArea);
        pager.computeScroll(); // the page scroll ends when drawn, which a test never does
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                collect(pager.getChildAt(i), shown);
            }
        }
        assertTrue(shown.contains("13900002222"));
    }

    /** A handled product offers "退订": a refusal shows the server's reason, a success reloads the page. */
    @Test
    public void productPageUnsubscribesOrSaysWhyNot() throws Exception {
        server.answer("406_004_001_002", OK + "\"product\":{\"code\":\"P1\",\"name\":\"畅享套餐\",\"desc\":\"全国通用\","
                + "\"isAbleCancel\":\"1\",\"isHandle\":\"1\",\"sonproduct\":[],\"details\":[]}}")
                .answer("406_004_001_005", "{\"result\":\"001\",\"desc\":\"该业务暂不能退订\"}");
        Activity details = openProduct(server);
        StandInServer.idleUntil(() -> details.findViewById(R.id.tv_unsubscribe).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.tv_unsubscribe).performClick();
        StandInServer.idleUntil(() -> "该业务暂不能退订".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ResponseDecoder.decode(AppConstants.getLoginName(), last(server, "406_004_001_005")).contains("\"code\":\"P1\""));

        server.answer("406_004_001_005", "{\"result\":\"000\",\"desc\":\"\"}");
        long loads = server.requests().stream().filter(r -> r.startsWith("GMCCAPP_406_004_001_002")).count();
        details.findViewById(R.id.tv_unsubscribe).performClick();
        StandInServer.idleUntil(() -> server.requests().stream().filter(r -> r.startsWith("GMCCAPP_406_004_001_002")).count() > loads);
    }

    /** The title bar's share on a product page offers the product's own share content (here by SMS). */
    @Test
    public void productPageSharesItsOwnContentFromTheTitleBar() throws Exception {
        server.answer("406_004_001_002", OK + "\"product\":{\"code\":\"P1\",\"name\":\"畅享套餐\",\"desc\":\"全国通用\","
                + "\"isHandle\":\"0\",\"sonproduct\":[],\"details\":[]},\"shareObj\":{\"shareTitle\":\"畅享套餐\","
                + "\"shareDesc\":\"流量不限量\",\"sharePic\":\"\",\"shareUrl\":\"http://share.example/p1\"}}");
        Activity details = openProduct(server);
        StandInServer.idleUntil(() -> Screens.texts(details).contains("全国通用"));
        details.findViewById(R.id.rl_top_Share).performClick();
        StandInServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.gv_shareScene) != null);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_shareScene);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        android.content.Intent sms = shadowOf(details).getNextStartedActivity();
        assertTrue(sms.getStringExtra("sms_body").startsWith("流量不限量"));
        assertTrue(sms.getStringExtra("sms_body").endsWith("http://share.example/p1"));
    }

    /** Function 001_036 lists roaming data packs by country; one is picked, confirmed and ordered. */
    @Test
    public void roamingPackIsOrderedAfterConfirmation() throws Exception {
        server.answer("430_004_001_001", ROAMING_PACKS)
                .answer("430_004_001_002", "{\"result\":\"000\",\"desc\":\"办理成功\",\"transactionInfo\":{\"code\":\"R1\",\"isOrder\":\"1\","
                + "\"name\":\"日本3天包\",\"price\":\"30\",\"prodId\":\"\",\"status\":\"\",\"subProdId\":\"\",\"validTime\":\"3\"}}");
        Activity roaming = openProduct(server, "GMCCAPP_001_036");
        StandInServer.idleUntil(() -> Screens.texts(roaming).contains("30元3天"));
        RoamingTest.clickItem(roaming, "30元3天");
        roaming.findViewById(R.id.btnHandle).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog()).stream().anyMatch(t -> t.startsWith("即将办理【日本3天包】，资费30元包3天")));
        ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
        StandInServer.idleUntil(roaming::isFinishing);
        assertTrue("办理成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ResponseDecoder.decode(AppConstants.getLoginName(), last(server, "430_004_001_002")).contains("R1"));
    }

    /** Function 002_010 opens the category screen; its search lists products; a product opens its detail page. */
    @Test
    public void categorySearchOpensTheProductDetail() throws Exception {
        server.answer("520_010_001_003", OK + "\"product\":[{\"code\":\"P2\",\"name\":\"流量加油包\",\"shortIntroduction\":\"1GB\","
                + "\"lowerPrice\":\"10\",\"lowerPriceUnit\":\"元\",\"image\":\"\"}]}");
        Activity sub = openProduct(server, "GMCCAPP_002_010");
        // the row's id is the type whose products the screen asks for
        StandInServer.idleUntil(() -> asked(server, "406_004_001_001"));
        assertTrue(ResponseDecoder.decode(AppConstants.getLoginName(), last(server, "406_004_001_001")).contains("\"prodType\":\"P1\""));
        ListView list = ((PullToRefreshListView) sub.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        IntentRouter.getInstance().resetLastLaunchTime();
        list.getAdapter().getView(1, null, list).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Activity search = Screens.next(sub);
        EditText edit = search.findViewById(R.id.edit_seacrh);
        edit.setText("流量");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StandInServer.idleUntil(() -> Screens.texts(search).contains("流量加油包"));
        IntentRouter.getInstance().resetLastLaunchTime();
        RoamingTest.clickItem(search, "流量加油包");
        Activity detail = Screens.next(search);
        StandInServer.idleUntil(() -> asked(server, "406_004_001_002"));
        assertTrue(ResponseDecoder.decode(AppConstants.getLoginName(), last(server, "406_004_001_002")).contains("P2"));
        assertTrue(Screens.texts(detail).contains("流量加油包"));
    }

    /** Function 002_010 opens the category screen; once its products arrive the list stops refreshing. */
    @Test
    public void categoryListStopsRefreshingOnceItsProductsArrive() throws Exception {
        server.answer("406_004_001_001", OK + "\"product\":[{\"code\":\"P2\",\"name\":\"流量加油包\",\"shortIntroduction\":\"1GB\","
                + "\"lowerPrice\":\"10\",\"lowerPriceUnit\":\"元\",\"image\":\"\"}]}");
        Activity sub = openProduct(server, "GMCCAPP_002_010");
        StandInServer.idleUntil(() -> Screens.texts(sub).contains("流量加油包"));
        shadowOf(sub.getMainLooper()).idle();
        assertFalse(((PullToRefreshListView) sub.findViewById(R.id.pull_refresh_list)).isRefreshing());
    }

    /** Function 002_013 opens the offer page of the row's id. */
    @Test
    public void offerRowLoadsItsOfferPage() throws Exception {
        WebView page = openProduct(server, "GMCCAPP_002_013").findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://gd.10086.cn/g3esop/webpage/youhui406/index.html?code=P1&session="));
    }

    /** Function 002_019 asks for the rules of the row's id. */
    @Test
    public void shareRuleRowAsksForItsRules() throws Exception {
        openProduct(server, "GMCCAPP_002_019");
        StandInServer.idleUntil(() -> asked(server, "410_006_001_002"));
        assertTrue(ResponseDecoder.decode(AppConstants.getLoginName(), last(server, "410_006_001_002")).contains("\"code\":\"P1\""));
    }

    static boolean asked(StandInServer server, String code) {
        return last(server, code) != null;
    }

    static String last(StandInServer server, String code) {
        String body = null;
        for (String r : server.requests()) {
            if (r.startsWith("GMCCAPP_" + code)) {
                body = r.substring(r.indexOf(' ') + 1);
            }
        }
        return body;
    }

    static final String OK = "{\"result\":\"000\",\"desc\":\"\",";

    static final String ROAMING_PACKS = OK + "\"isOrder\":\"0\",\"isAllOrder\":\"0\",\"isorderRelation\":[],\"GjmybInfo\":[{\"chnMark\":\"\","
            + "\"code\":\"JP\",\"isOrder\":\"1\",\"name\":\"日本\",\"GjmybPackage\":[{\"code\":\"R1\",\"isOrder\":\"0\",\"name\":\"日本3天包\","
            + "\"price\":\"30\",\"prodId\":\"\",\"status\":\"\",\"subProdId\":\"\",\"validTime\":\"3\",\"taoCan\":\"30元3天\",\"startTime\":\"\"}]}]}";

    /** Home, the product tab with one product, a tap on it, and the login page it leads to. */
    static Activity openProduct(StandInServer server) throws Exception {
        return openProduct(server, "GMCCAPP_002_011");
    }

    static Activity openProduct(StandInServer server, String funcCode) throws Exception {
        Activity home = productTab(server, funcCode);
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
        IntentRouter.getInstance().resetLastLaunchTime();
        list.performItemClick(null, 6, 0); // the fragment counts six rows above the first product
        return login(home);
    }

    static Activity productTab(StandInServer server) throws Exception {
        return productTab(server, "GMCCAPP_002_011");
    }

    /** Home and the product tab, whose one product "畅享套餐" opens function {@code funcCode} (P1). */
    static Activity productTab(StandInServer server, String funcCode) throws Exception {
        server.answer("520_010_001_001", OK + "\"searchRecommend\":\"搜索流量包\",\"prodTypeList\":[{\"code\":\"T1\",\"name\":\"套餐\","
                + "\"func\":{\"funcCode\":\"GMCCAPP_002_010\",\"funcId\":\"\"}}]}")
                .answer("520_010_001_002", OK + "\"product\":{\"prodInfoList\":[{\"code\":\"P1\",\"name\":\"畅享套餐\",\"func\":{\"funcCode\":\"" + funcCode + "\",\"funcId\":\"P1\"}}]}}")
                .answer("000_000_001_001", OK + "\"city\":\"深圳\",\"brand\":\"全球通\",\"state\":\"1\",\"tokenId\":\"t1\"}");
        Activity home = Screens.home();
        home.findViewById(R.id.toolbar_tab3).performClick();
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
        // the list cached by an earlier run shows first; wait for this reply's
        StandInServer.idleUntil(() -> Screens.texts(home).contains("畅享套餐")
                && funcCode.equals(((ProductListBean) list.getItemAtPosition(list.getHeaderViewsCount())).getFunc().getFuncCode()));
        return home;
    }

    /** Signs in on the login page that {@code from} opened, and returns the page it goes on to. */
    static Activity login(Activity from) {
        Activity login = Screens.next(from);
        login.findViewById(R.id.servicePassword).performClick();
        ((EditText) login.findViewById(R.id.edit_number)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_service_password)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        StandInServer.idleUntil(() -> GmcchhApplication.getInstance().getUserInfo().isLogined());
        return Screens.next(login);
    }

    static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
