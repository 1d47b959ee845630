package com.welveren.gmcchh.ui.service;

import static com.welveren.gmcchh.StandInServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.MyStarBean;
import com.welveren.gmcchh.newui.other.member.data.entity.GetMerberInfoResponseBean;
import com.welveren.gmcchh.newui.other.member.data.entity.RegistInfoBean;
import com.welveren.gmcchh.service.SMSParsingService;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshLinearLayout;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The "我的移动" tab and the account screens it opens, as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    static final String OK = "{\"result\":\"000\",\"desc\":\"\",";

    @Rule
    public StandInServer server = new StandInServer();

    /** On home's "我的移动" tab, taps {@code row}, signs in on the login page it leads to. */
    static Activity signIn(StandInServer server, Activity home, int row) throws Exception {
        server.answer("000_000_001_001", OK + "\"city\":\"深圳\",\"brand\":\"全球通\",\"state\":\"1\",\"tokenId\":\"t1\"}");
        home.findViewById(R.id.toolbar_tab2).performClick();
        click(home, row);
        Activity login = Screens.next(home);
        ((EditText) login.findViewById(R.id.edit_number)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_dymic_password)).setText("123456");
        ((EditText) login.findViewById(R.id.edit_service_password)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        idleUntil(() -> GmcchhApplication.getInstance().getUserInfo().isLogined());
        return login;
    }

    /** Home, the row, sign-in: the screen the row leads to. */
    static Activity openRow(StandInServer server, int row) throws Exception {
        return Screens.next(signIn(server, Screens.home(), row));
    }

    static void click(Activity activity, int id) {
        IntentRouter.getInstance().resetLastLaunchTime();
        activity.findViewById(id).performClick();
    }

    /** The first coupon row's tappable part (the screen's own content panel shares its id). */
    static View firstCoupon(Activity bag) {
        return ((ListView) bag.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.content);
    }

    static void waitForText(Activity activity, String... texts) {
        try {
            idleUntil(() -> Screens.texts(activity).containsAll(Arrays.asList(texts)));
        } catch (AssertionError e) {
            throw new AssertionError("shown: " + Screens.texts(activity), e);
        }
    }

    @Test
    public void myMobileTabShowsNameStarsMemberGradeCouponBadgeAndUpdate() throws Exception {
        server.answer("430_015_001_001", OK + "\"personalInfo\":{\"nickName\":\"小明\",\"picture\":\"\"}}")
                .answer("410_002_001_001", OK + "\"starlevelInfo\":{\"starlevel\":\"3\",\"endTime\":\"2026-12-31\"}}")
                .answer("510_004_001_001", OK + "\"member\":true,\"memberObj\":{\"levelName\":\"金卡会员\"}}")
                .answer("420_001_001_001", OK + "\"ecoupons\":[" + coupon("1") + "," + coupon("1") + "," + coupon("2") + "]}");
        Activity home = Screens.home();
        signIn(server, home, R.id.ll_login);
        // nickname, member grade, "积分" for 全球通, two unused coupons on the badge
        waitForText(home, "小明", "金卡会员", "积分", "2");
        assertEquals(3, ((LinearLayout) home.findViewById(R.id.ll_starLevel)).getChildCount());

        server.answer("403_009_001_001", OK + "\"version\":{\"updateVersion\":\"9.9\",\"updateType\":1,"
                + "\"markdWords\":\"修复若干问题\",\"appDownloadUrl\":\"http://service.example/a.apk\",\"title\":\"发现新版本\"}}");
        click(home, R.id.checkUpdate_rl);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "修复若干问题".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_content)));
    }

    static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    static String coupon(String status) {
        return "{\"ecouponCode\":\"c" + status + "\",\"ecouponName\":\"券\",\"ecouponType\":\"1\",\"isAssignment\":\"1\","
                + "\"isExchange\":\"0\",\"expireTime\":\"2027-01-01\",\"ecouponNumber\":\"1\",\"ecouponStatus\":\"" + status + "\","
                + "\"price\":\"5\",\"priceUnit\":\"元\",\"valueDesc\":\"满50可用\"}";
    }

    @Test
    public void myStarShowsLevelAndDetails() throws Exception {
        server.answer("410_002_001_001", OK + "\"starlevelInfo\":{\"starlevel\":\"4\",\"endTime\":\"2026-12-31\","
                + "\"starlevelDetails\":{\"arpu\":\"128\",\"netage\":\"36\",\"isPay\":\"0\",\"isContract\":\"1\",\"stopNo\":\"0\",\"starPoint\":\"560\"}}}");
        Activity star = openRow(server, R.id.rl_myStar);
        waitForText(star, "有效期：2026-12-31", "128元", "36个月", "560");
    }

    @Test
    public void callsInquiryShowsThisMonthAndEarlierBills() throws Exception {
        server.answer("430_010_001_001", OK + "\"monthConsumption\":{\"queryDate\":\"12.01-12.14\",\"isEPayMode\":\"0\","
                + "\"isCreditStatus\":\"0\",\"shouldpay\":\"58.60\"},\"serviceFunc\":[]}")
                .answer("430_013_001_001", OK + "\"billMonths\":\"20260700,20260800,20260900,20261000,20261100\","
                + "\"billSearch\":{\"billInfo\":{\"billstart\":\"20261101\",\"billend\":\"20261130\"}}}");
        Activity calls = openRow(server, R.id.myBalance_rl);
        waitForText(calls, "查询周期（12.01-12.14）", "尚需缴费", "58.60元");
        click(calls, R.id.tvHistoricalBillTag);
        waitForText(calls, "2026年11月账单（11.01-11.30）");
    }

    @Test
    public void creditLimitShowsAvailableAndTemporaryCredit() throws Exception {
        server.answer("430_012_001_001", OK + "\"remind\":\"\",\"creditInfo\":{\"starlevel\":4,\"isEPayMode\":\"1\","
                + "\"overdraft\":100,\"credit\":50,\"creditused\":30}}");
        Activity calls = openRow(server, R.id.myBalance_rl);
        waitForText(calls, "信用额度");
        IntentRouter.getInstance().resetLastLaunchTime();
        ((CallsInquiryActivity) calls).callsListView.getRefreshableView().performItemClick(null, 3, 3);
        waitForText(Screens.next(calls), "120.00元", "50.00元");
    }

    @Test
    public void deductionRecordsAskForTheServicePasswordThenOpenADetail() throws Exception {
        server.answer("307_001_001_001", "{\"result\":\"003\",\"desc\":\"服务密码错误\"}")
                .answer("307_002_001_002", OK + "\"totalFee\":58,\"leftTimes\":9,"
                + "\"combo\":{\"sort\":1,\"countFee\":58,\"quantity\":1,\"detail\":\"[]\"}}");
        Activity calls = openRow(server, R.id.myBalance_rl);
        waitForText(calls, "扣费记录");
        IntentRouter.getInstance().resetLastLaunchTime();
        ((CallsInquiryActivity) calls).callsListView.getRefreshableView().performItemClick(null, 4, 4);
        Activity bills = Screens.next(calls);
        Dialog auth = ShadowDialog.getLatestDialog();
        auth.findViewById(R.id.dialog_btn_sure).performClick();
        assertEquals("请输入正确的服务密码！", text(auth, R.id.tvErrorMsg));
        assertTrue(auth.findViewById(R.id.tvErrorMsg).isShown());
        ((EditText) auth.findViewById(R.id.edit_service)).setText("12345678");
        auth.findViewById(R.id.dialog_btn_sure).performClick();
        idleUntil(() -> "服务密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(auth.isShowing());
        server.answer("307_001_001_001", OK + "\"tokenId\":\"t2\"}");
        auth.findViewById(R.id.dialog_btn_sure).performClick();
        waitForText(bills, "套餐及固定费", "58.00元", "9次");
        ((android.widget.ListView) bills.findViewById(R.id.lv_classificationQuery)).getChildAt(1).performClick();
        waitForText(Screens.next(bills), "套餐及固定费", "58.00元");
    }

    @Test
    public void servicePasswordOpensTheChangePasswordPage() throws Exception {
        Activity pwd = openRow(server, R.id.servicePassword_rl);
        click(pwd, R.id.modify_pwd);
        Intent web = shadowOf(pwd).getNextStartedActivity();
        assertEquals("com.welveren.gmcchh.BrowserActivity", web.getAction());
        assertEquals("006", web.getStringExtra("wap_url_code"));
    }

    @Test
    public void myRecommendAsksForTheReferrerAndOpensRegistration() throws Exception {
        server.answer("311_004_001_001", "{\"result\":\"011\",\"desc\":\"您已成功推荐\"}");
        Activity recommend = openRow(server, R.id.myRecommend_rl);
        click(recommend, R.id.myReferrer_rl);
        idleUntil(() -> "您已成功推荐".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("com.welveren.gmcchh.ui.more.RecommendedRegistrationActivity",
                shadowOf(recommend).getNextStartedActivity().getComponent().getClassName());
    }

    /** Coming back to the screen (as from the login page) keeps one sign-in receiver, not one per return. */
    @Test
    public void myRecommendKeepsOneSignInReceiverAcrossReturns() {
        Robolectric.buildActivity(MyRecommendActivity.class, new Intent("com.welveren.gmcchh.MyRecommendActivity"))
                .setup().pause().resume().pause().resume();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof RecommendLoginReceiver).count());
    }

    @Test
    public void rechargeRecordsShowOneThreeAndSixMonths() throws Exception {
        server.answer("420_002_001_002", OK + "\"recharge1\":[" + recharge("50") + "],\"recharge3\":[" + recharge("50")
                + "," + recharge("30") + "],\"recharge6\":[" + recharge("50") + "," + recharge("30") + "," + recharge("100") + "]}");
        Activity calls = openRow(server, R.id.myBalance_rl);
        waitForText(calls, "我要充值");
        IntentRouter.getInstance().resetLastLaunchTime();
        ((CallsInquiryActivity) calls).callsListView.getRefreshableView().performItemClick(null, 6, 6);
        Activity records = Screens.next(calls);
        waitForText(records, "50元", "30元");
        click(records, R.id.rlFiveMonth);
        waitForText(records, "100元");
    }

    static String recharge(String money) {
        return "{\"rechargeType\":\"银行卡\",\"rechargeTime\":\"2026-12-01\",\"rechargeMoney\":\"" + money + "\"}";
    }

    @Test
    public void myInformationShowsProfileAvatarAndShippingAddresses() throws Exception {
        // the default address ("0") is listed first although the reply gives it second
        server.answer("430_002_001_001", OK + "\"receiptAddressInfo\":[{\"areaId\":\"755\",\"consignee\":\"李四\","
                + "\"mobileNumber\":\"13900139000\",\"detailAdd\":\"滨海大道2号\",\"isDefault\":\"1\"},{\"areaId\":\"755\","
                + "\"consignee\":\"张三\",\"mobileNumber\":\"13800138000\",\"detailAdd\":\"深南大道1号\",\"isDefault\":\"0\"}]}")
                .answer("430_002_001_002", OK + "\"areaName\":\"广东深圳南山区\"}");
        Activity info = openRow(server, R.id.avatar_iv);
        waitForText(info, "13800138000", "深圳");
        click(info, R.id.avatar_rl);
        assertTrue(Screens.next(info) instanceof BigImageZoomActivity);
        click(info, R.id.address_rl);
        Activity addresses = Screens.next(info);
        waitForText(addresses, "张三");
        IntentRouter.getInstance().resetLastLaunchTime();
        ((android.widget.ListView) addresses.findViewById(R.id.address_lv)).performItemClick(null, 0, 0);
        waitForText(Screens.next(addresses), "张三", "广东深圳南山区", "深南大道1号");
    }

    /** Shipping addresses shown, then set to none: the list drops its rows. */
    @Test
    public void shippingAddressListDropsItsRowsWhenSetToNone() throws Exception {
        server.answer("430_002_001_001", OK + "\"receiptAddressInfo\":[{\"areaId\":\"755\",\"consignee\":\"张三\","
                + "\"mobileNumber\":\"13800138000\",\"detailAdd\":\"深南大道1号\",\"isDefault\":\"0\"}]}");
        Activity info = openRow(server, R.id.avatar_iv);
        click(info, R.id.address_rl);
        ShippingAddressActivity addresses = (ShippingAddressActivity) Screens.next(info);
        waitForText(addresses, "张三");
        addresses.addressAdapter.setAddressInfo(null);
        assertEquals(0, addresses.addressListView.getCount());
    }

    @Test
    public void pointsExchangeShowsBalanceAndTheFourExchangeTabs() throws Exception {
        server.answer("405_001_001_001", OK + "\"totalpoint\":\"1200\",\"creditFlag\":\"0\","
                + "\"IntegralExchangeFee\":[{\"fee\":\"10\",\"Integral\":\"1000\",\"instructions\":\"DHHF10\"},"
                + "{\"fee\":\"20\",\"Integral\":\"1100\",\"instructions\":\"DHHF20\"}],"
                + "\"IntegralExchangeFlow\":[{\"flow\":\"100\",\"flowUnit\":\"MB\",\"name\":\"省内流量\",\"Integral\":\"500\"}],"
                + "\"IntegralExchangeEVoucher\":{\"exchangeMoney\":\"5\",\"Integral\":\"500\",\"isOpen\":\"1\"},"
                + "\"IntegralExchangeCredit\":{\"Integral\":\"800\",\"exchangeCredit\":\"100\"}}");
        Activity exchange = openRow(server, R.id.myIntegration_rl);
        waitForText(exchange, "积分兑换", "1200", "10", "话费", "1000");
        // 兑换 then 确认: an SMS to 10658999 with the command of the row tapped last, not of the first one
        exchange.findViewById(R.id.conversinBtnTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        waitForText(exchange, "20", "1100");
        View secondRow = ((ListView) exchange.findViewById(R.id.conversinBtnTv).getParent().getParent()).getChildAt(1);
        secondRow.findViewById(R.id.conversinBtnTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
        Intent sms = shadowOf(exchange).getNextStartedActivity();
        assertEquals("smsto:10658999", sms.getDataString());
        assertEquals("DHHF20", sms.getStringExtra("sms_body"));
        click(exchange, R.id.tabRb2);
        waitForText(exchange, "100", "MB", "省内流量", "500");
        click(exchange, R.id.tabRb3);
        idleUntil(() -> ((IntegrationConversionActivity) exchange).tabFragments[2].isVisible());
        click(exchange, R.id.tabRb5);
        waitForText(exchange, "800");
    }

    @Test
    public void packagesUseShowsWhatIsLeft() throws Exception {
        server.answer("406_002_001_001", OK + "\"expectedPackageFee\":\"58\",\"month\":\"12\",\"myPackage\":[{\"packageType\":\"1\","
                + "\"resourcesCount\":\"100\",\"resourcesCountUnit\":\"分钟\",\"usedresCount\":\"20\",\"usedresCountUnit\":\"分钟\","
                + "\"leavingsCount\":\"80\",\"leavingsCountUnit\":\"分钟\",\"exceedusedCount\":\"0\",\"exceedusedCountUnit\":\"分钟\",\"isOrder\":\"1\","
                + "\"childInfo\":[{\"prodId\":\"1\",\"prodCode\":\"V1\",\"prodName\":\"通话包\",\"resource\":\"100\",\"resourceUnit\":\"分钟\","
                + "\"leaving\":\"80\",\"leavingUnit\":\"分钟\",\"businessNumber\":\"1\",\"endDate\":\"20261231\"}]}]}");
        waitForText(openRow(server, R.id.myPackage_rl), "12月预计套餐费", "58", "语音", "80", "分钟");
    }

    @Test
    public void packagesUseSevenDaysChartShowsTodaysFlow() throws Exception {
        // 3 MB of mobile data recorded today
        SharedPrefsUtil.saveString(RuntimeEnvironment.getApplication(), "week_flow",
                "{\"" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "\":3145728}");
        server.answer("406_002_001_001", OK + "\"expectedPackageFee\":\"58\",\"month\":\"12\",\"myPackage\":[{\"packageType\":\"3\","
                + "\"resourcesCount\":\"1024\",\"resourcesCountUnit\":\"M\",\"usedresCount\":\"24\",\"usedresCountUnit\":\"M\",\"leavingsCount\":\"1000\","
                + "\"leavingsCountUnit\":\"M\",\"exceedusedCount\":\"0\",\"exceedusedCountUnit\":\"M\",\"isOrder\":\"1\",\"childInfo\":[{\"prodId\":\"2\","
                + "\"prodCode\":\"F1\",\"prodName\":\"流量包\",\"resource\":\"1024\",\"resourceUnit\":\"M\",\"leaving\":\"1000\",\"leavingUnit\":\"M\","
                + "\"businessNumber\":\"1\",\"endDate\":\"20261231\",\"prodClass\":\"1\"}]}]}");
        PackagesUseActivity use = (PackagesUseActivity) openRow(server, R.id.myPackage_rl);
        waitForText(use, "12月预计套餐费");
        use.adapter.toggleSevenDays(2); // the 近7天 button's action (every row hides that button)
        use.expandableList.setSelectedChild(2, 0, true);
        idleUntil(() -> use.findViewById(R.id.flow_statistics) != null);
        List<String> drawn = new ArrayList<>();
        use.findViewById(R.id.flow_statistics).draw(new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals(Arrays.asList("3.0m"), drawn);
    }

    @Test
    public void packagesUsePullRefreshThatFailsAfterALoadEndsWithTheServersMessage() throws Exception {
        server.answer("406_002_001_001", OK + "\"expectedPackageFee\":\"58\",\"month\":\"12\",\"myPackage\":[]}");
        Activity use = openRow(server, R.id.myPackage_rl);
        waitForText(use, "12月预计套餐费", "58");
        // the first load's cache check runs out
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        server.answer("406_002_001_001", "{\"result\":\"999\",\"desc\":\"系统繁忙\"}");
        PullToRefreshLinearLayout refresh = use.findViewById(R.id.llRefresh);
        refresh.setRefreshing();
        idleUntil(() -> !refresh.isRefreshing());
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderedServicesAreListed() throws Exception {
        server.answer("403_010_001_001", OK + "\"totalNumber\":\"1\",\"totalPrice\":\"10\",\"businessInfo\":[{\"prodId\":\"p1\","
                + "\"prodCode\":\"c1\",\"name\":\"流量加油包\",\"salePrice\":\"10\",\"beginTime\":\"20261201\",\"endTime\":\"20261231\","
                + "\"prodNumber\":\"1\",\"image\":\"\"}]}");
        waitForText(openRow(server, R.id.myBuness_rl), "流量加油包");
    }

    @Test
    public void remindSettingsStartTheSmsWatchAndOpenTheBalanceReminder() throws Exception {
        server.answer("404_002_002_001", OK + "\"isOpenDayRemind\":\"0\"}");
        signIn(server, Screens.home(), R.id.ll_login);
        Activity remind = Screens.start(new Intent("com.welveren.gmcchh.REMIND_SETTING"));
        click(remind, R.id.ivFlowCheck);
        assertTrue(shadowOf(remind.getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> SMSParsingService.class.getName().equals(i.getComponent().getClassName())));
        click(remind, R.id.balance_setting);
        waitForText(Screens.next(remind), "您尚未设置余额提醒");
    }

    @Test
    public void shortNumbersShowTheFamilyGroupAndPickAContactForAFreeSlot() throws Exception {
        server.answer("311_001_001_001", OK + "\"code\":\"\",\"familyTalking\":{\"menbers\":[{\"shortNumber\":\"521\","
                + "\"mobileNumber\":\"13900139000\"}],\"myShortNumber\":\"520\",\"maxMembersNum\":\"4\",\"mainNumber\":\"520\"}}");
        signIn(server, Screens.home(), R.id.ll_login);
        Activity shortNumbers = Screens.start(new Intent("com.welveren.gmcchh.ACTION_DOUBLE_SHORT_INQUIRY_ACTIVITY"));
        waitForText(shortNumbers, "我的短号：520", "共有1位成员，还可设置2位。");
        click(shortNumbers, R.id.llModification);
        waitForText(shortNumbers, "521", "13900139000");
        // the rows after the member are free short numbers; their contact button opens the picker
        android.view.ViewGroup rows = shortNumbers.findViewById(R.id.llEditorPhoneNumber);
        rows.getChildAt(1).findViewById(R.id.ivContacts).performClick();
        assertTrue(Screens.next(shortNumbers) instanceof SingleContactsActivity);
    }

    @Test
    public void cardBagListsGivesAndReceivesCoupons() throws Exception {
        server.answer("420_001_001_001", OK + "\"ecoupons\":[" + coupon("1") + "]}");
        Activity home = Screens.home();
        signIn(server, home, R.id.ll_login);
        // nothing in the app starts this screen (the coupon row opens the newer CouponActivity)
        Activity bag = Screens.start(new Intent(home, MyCardBagActivity.class));
        waitForText(bag, "¥5元", "有效期至2027-01-01");
        firstCoupon(bag).performClick();
        server.answer("420_001_001_002", OK + "\"x\":\"\"}").answer("420_001_001_003", OK + "\"x\":\"\"}");
        click(bag, R.id.rightIb);
        Dialog give = ShadowDialog.getLatestDialog();
        ((EditText) give.findViewById(R.id.ecouponCodeEt)).setText("13900139000");
        give.findViewById(R.id.ecouponCodeBtn).performClick();
        idleUntil(() -> "转赠成功".equals(ShadowToast.getTextOfLatestToast()));
        // the reload forgets the choice while the row stays marked: one tap unmarks it, one chooses it again
        firstCoupon(bag).performClick();
        firstCoupon(bag).performClick();
        click(bag, R.id.leftIb);
        ShadowDialog.getLatestDialog().findViewById(R.id.ecouponCodeBtn).performClick();
        idleUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void businessCatalogueBrowseSearchDetailsAndOrder() throws Exception {
        String product = "{\"name\":\"流量加油包\",\"brand\":\"全品牌\",\"price\":\"10元\",\"image\":\"\",\"code\":\"P100\"";
        server.answer("403_002_001_001", OK + "\"product\":[" + product.replace("流量加油包", "语音包") + "}]}")
                .answer("403_002_001_008", OK + "\"product\":[" + product + "}]}")
                .answer("403_002_001_002", OK + "\"markedWord\":\"\",\"product\":" + product + ",\"city\":\"深圳\",\"complex_intro\":\"每月100MB\","
                + "\"warm_remind\":\"\",\"isCancel\":\"1\",\"isIntroductionType\":\"1\"}}")
                .answer("403_002_001_003", OK + "\"isOrder\":\"0\"}")
                .answer("403_002_001_004", "{\"result\":\"000\",\"desc\":\"办理成功\"}");
        signIn(server, Screens.home(), R.id.ll_login);
        Activity browse = Screens.start(new Intent("com.welveren.gmcchh.BUSINESS_SUBTYPE"));
        waitForText(browse, "语音包");
        click(browse, R.id.imgbtn_header_right2);
        IntentRouter.getInstance().resetLastLaunchTime();
        shadowOf(browse.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.linearLayoutSearch).performClick();
        Activity search = Screens.next(browse);
        ((EditText) search.findViewById(R.id.search_et)).setText("流量");
        click(search, R.id.search_btn);
        waitForText(search, "流量加油包");
        IntentRouter.getInstance().resetLastLaunchTime();
        ((android.widget.ListView) search.findViewById(R.id.lvSearchDatas)).performItemClick(null, 0, 0);
        Activity details = Screens.next(search);
        waitForText(details, "流量加油包", "适用地市：深圳", "资费标准：10元", "我要办");
        click(details, R.id.btnHandle);
        ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> "办理成功".equals(text(d, R.id.message))));
    }

    @Test
    public void businessDetailsWithoutAMarkedWordAreShown() throws Exception {
        server.answer("403_002_001_002", OK + "\"product\":{\"name\":\"流量加油包\",\"brand\":\"全品牌\",\"price\":\"10元\",\"image\":\"\","
                + "\"code\":\"P100\",\"city\":\"深圳\",\"complex_intro\":\"每月100MB\",\"warm_remind\":\"\",\"isCancel\":\"1\",\"isIntroductionType\":\"1\"}}")
                .answer("403_002_001_003", OK + "\"isOrder\":\"0\"}");
        Activity details = Screens.start(new Intent("com.welveren.gmcchh.BUSINESS_DETAILS").putExtra("business_details_code", "P100"));
        waitForText(details, "流量加油包", "资费标准：10元");
    }

    @Test
    public void tabStarLevelAndMemberGradeRules() {
        Activity home = Screens.home();
        MyAccountFragment tab = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            tab = f instanceof MyAccountFragment ? (MyAccountFragment) f : tab;
        }
        MyStarBean star = new MyStarBean();
        star.setStarlevel("8"); // 0, 8 and -1 have no stars
        new StarLevelCallback(tab).onSuccess(star);
        assertEquals("暂无星级", tab.starDefaultView.getText().toString());
        star.setStarlevel("6.4"); // rounds to 6: five yellow stars
        new StarLevelCallback(tab).onSuccess(star);
        assertEquals(5, tab.starLevelLayout.getChildCount());
        assertEquals(android.view.View.GONE, tab.starDefaultView.getVisibility());

        GetMerberInfoResponseBean member = new GetMerberInfoResponseBean();
        member.setMember(false); // not a member: the registration grade with the arrow to join
        member.setRegistObj(new RegistInfoBean());
        member.getRegistObj().setLevelName("注册会员");
        new MemberInfoCallback(tab).onSuccess(member);
        assertEquals("注册会员", tab.memberGradeView.getText().toString());
        assertEquals(android.view.View.VISIBLE, tab.arrowView.getVisibility());
    }

    /** The fare screen keeps one refresh receiver however often the user leaves it and comes back. */
    @Test
    public void fareScreenKeepsOneRefreshReceiverAcrossPauseAndResume() {
        Robolectric.buildActivity(MyTelephoneFareActivity.class).setup().pause().resume().pause().resume();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof FareRefreshReceiver).count());
    }
}
