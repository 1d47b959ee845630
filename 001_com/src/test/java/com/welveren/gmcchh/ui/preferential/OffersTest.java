package com.welveren.gmcchh.ui.preferential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationTagBean;
import com.welveren.gmcchh.core.beans.LeftAndRightMenuBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.newui.other.ragp.view.RankingFragment;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.ui.home.HomeActivity;
import com.welveren.mobile.util.IntentRouter;

import codec.ResponseDecoder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The offers tab and the offer screens. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        IntentRouter.getInstance().resetLastLaunchTime();
    }

    static void login(String number) {
        UserInfoBean info = new UserInfoBean();
        info.setNumber(number);
        GmcchhApplication.getInstance().setUserInfo(info);
    }

    /** Decoded bodies of the requests for a service code, joined. */
    public static String sent(StandInServer server, String code) {
        StringBuilder out = new StringBuilder();
        for (String r : server.requests()) {
            if (r.startsWith("GMCCAPP_" + code + " ")) {
                out.append(ResponseDecoder.decode(GmcchhApplication.getInstance().getLoginName(), r.substring(r.indexOf(' ') + 1)));
            }
        }
        return out.toString();
    }

    @Test
    public void offersTabShowsTagsOffersAndCollectBadge() throws Exception {
        server.answer("430_001_001_001", "{\"result\":\"000\",\"desc\":\"\",\"lastCheckTime\":\"1\",\"youhuiType\":["
                + "{\"type\":\"2\",\"name\":\"流量优惠\",\"sort\":\"2\"},{\"type\":\"1\",\"name\":\"话费优惠\",\"sort\":\"1\"}]}");
        StringBuilder page = new StringBuilder("{\"result\":\"000\",\"desc\":\"\",\"lastCheckTime\":\"1\",\"youhui\":["
                + "{\"code\":\"Y1\",\"name\":\"充100送20\",\"serialNo\":\"1\",\"category\":\"2\",\"introduction\":\"限时\",\"endTimeRaw\":\"20991231235959\"}");
        for (int i = 2; i <= 10; i++) { // a full page: more may follow
            page.append(",{\"code\":\"X" + i + "\",\"name\":\"优惠" + i + "\",\"serialNo\":\"" + i + "\",\"category\":\"1\",\"endTimeRaw\":\"20991231235959\"}");
        }
        server.answer("430_001_001_002", page + "]}");
        server.answer("430_001_001_003", "{\"result\":\"111\",\"desc\":\"\",\"quantity\":\"3\"}");
        login("13800000001");
        Activity home = Screens.home();
        home.findViewById(R.id.toolbar_tab4).performClick();
        StandInServer.idleUntil(() -> Screens.texts(home).contains("充100送20"));
        assertTrue(Screens.texts(home).contains("流量优惠"));
        assertTrue(Screens.texts(home).contains("3"));

        // the list's end asks for the next page
        server.answer("430_001_001_002", "{\"result\":\"000\",\"desc\":\"\",\"youhui\":[{\"code\":\"X11\",\"name\":\"优惠11\",\"serialNo\":\"11\","
                + "\"category\":\"1\",\"endTimeRaw\":\"20991231235959\"}]}");
        PullToRefreshListView list = home.findViewById(R.id.llContent).findViewById(R.id.pull_refresh_list);
        ListView offers = (ListView) list.getRefreshableView();
        list.onScroll(offers, 0, 11, 11);
        list.onScrollStateChanged(offers, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        StandInServer.idleUntil(() -> ((HeaderViewListAdapter) offers.getAdapter()).getWrappedAdapter().getCount() == 11);
        assertTrue(sent(server, "430_001_001_002").contains("\"index\":11"));

        // 子分类: a category-2 offer opens its own list of offers
        server.answer("430_001_001_002", "{\"result\":\"000\",\"desc\":\"\",\"parentObj\":{\"parentName\":\"充值专区\"},"
                + "\"youhui\":[{\"code\":\"Y2\",\"name\":\"充50送5\",\"serialNo\":\"1\",\"category\":\"1\",\"endTimeRaw\":\"20991231235959\"}]}");
        offers.performItemClick(null, 1, 0);
        Activity sub = Screens.next(home);
        StandInServer.idleUntil(() -> Screens.texts(sub).contains("充50送5"));
        assertTrue(Screens.texts(sub).contains("充值专区"));
        assertTrue(sent(server, "430_001_001_002").contains("\"parentCode\":\"Y1\""));

        // 我的收藏
        server.answer("430_001_001_003", "{\"result\":\"000\",\"desc\":\"\",\"youhui\":["
                + "{\"code\":\"Y3\",\"name\":\"收藏的优惠\",\"serialNo\":\"1\",\"category\":\"1\"}]}");
        IntentRouter.getInstance().resetLastLaunchTime(); // the user does not tap twice within 500 ms
        home.findViewById(R.id.rlCollect).performClick();
        Activity collect = Screens.next(home);
        StandInServer.idleUntil(() -> Screens.texts(collect).contains("收藏的优惠"));
    }

    /** The offer tab draws its tags again, now with the one tag 话费优惠 (type 1). */
    private static void renderTagsAgain(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            if (f instanceof ExclusiveSpecialOptimizationFragment) {
                ExclusiveSpecialOptimizationTagBean.ExclusiveSpecialOptimizationTagSubBean tag = new ExclusiveSpecialOptimizationTagBean.ExclusiveSpecialOptimizationTagSubBean();
                tag.setType("1");
                tag.setName("话费优惠");
                ((ExclusiveSpecialOptimizationFragment) f).renderTags(Collections.singletonList(tag));
            }
        }
    }

    /** A tag without a name leads the offer tags: the named tag's page still shows its offers, also when the tags are drawn again. */
    @Test
    public void aTagWithoutANameLeavesTheNamedTagsPageShowingItsOffers() throws Exception {
        server.answer("430_001_001_001", "{\"result\":\"000\",\"desc\":\"\",\"lastCheckTime\":\"1\",\"youhuiType\":["
                + "{\"type\":\"3\",\"name\":\"\",\"sort\":\"1\"},{\"type\":\"1\",\"name\":\"话费优惠\",\"sort\":\"2\"}]}")
                .answer("430_001_001_002", "{\"result\":\"000\",\"desc\":\"\",\"youhui\":[{\"code\":\"Y1\",\"name\":\"充100送20\","
                + "\"serialNo\":\"1\",\"category\":\"1\",\"endTimeRaw\":\"20991231235959\"}]}");
        login("13800000001");
        Activity home = Screens.home();
        home.findViewById(R.id.toolbar_tab4).performClick();
        StandInServer.idleUntil(() -> Screens.texts(home).contains("话费优惠"));
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        fragments.executePendingTransactions();
        assertTrue(fragments.getFragments().stream().anyMatch(f -> f instanceof ExclusiveSpecialOptimizationTagItemFragment && f.isVisible()));
        renderTagsAgain(fragments);
        StandInServer.idleUntil(() -> Screens.texts(home).contains("充100送20"));
    }

    /** Home is left and resumed again: a collect on an offer page then adds one to the badge, not two. */
    @Test
    public void collectBadgeCountsACollectOnceAfterHomeResumes() throws Exception {
        server.answer("430_001_001_001", "{\"result\":\"000\",\"desc\":\"\",\"lastCheckTime\":\"1\",\"youhuiType\":["
                + "{\"type\":\"1\",\"name\":\"话费优惠\",\"sort\":\"1\"}]}")
                .answer("430_001_001_003", "{\"result\":\"111\",\"desc\":\"\",\"quantity\":\"3\"}");
        login("13800000001");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent("com.welveren.gmcchh.HOME")).setup();
        controller.pause().resume();
        Activity home = controller.get();
        home.findViewById(R.id.toolbar_tab4).performClick();
        StandInServer.idleUntil(() -> Screens.texts(home).contains("3"));
        home.sendBroadcast(new Intent("exclusive_special_optimization_collect_key"));
        shadowOf(home.getMainLooper()).idle();
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).contains("4"));
    }

    /** The tab re-renders its tags (as after a sign-in) while an offer's sub-list reloads: the dropped tag pages leave its answer. */
    @Test
    public void subListKeepsItsAnswerWhenTheTabDropsItsTagPages() throws Exception {
        server.answer("430_001_001_001", "{\"result\":\"000\",\"desc\":\"\",\"lastCheckTime\":\"1\",\"youhuiType\":["
                + "{\"type\":\"1\",\"name\":\"话费优惠\",\"sort\":\"1\"}]}")
                .answer("430_001_001_002", "{\"result\":\"000\",\"desc\":\"\",\"youhui\":[{\"code\":\"Y1\",\"name\":\"充100送20\","
                + "\"serialNo\":\"1\",\"category\":\"2\",\"endTimeRaw\":\"20991231235959\"}]}");
        login("13800000001");
        Activity home = Screens.home();
        home.findViewById(R.id.toolbar_tab4).performClick();
        StandInServer.idleUntil(() -> Screens.texts(home).contains("充100送20"));
        ((PullToRefreshListView) home.findViewById(R.id.llContent).findViewById(R.id.pull_refresh_list)).getRefreshableView()
                .performItemClick(null, 1, 0);
        Activity sub = Screens.next(home);
        StandInServer.idleUntil(() -> Screens.texts(sub).contains("充100送20"));

        server.answer("430_001_001_002", "{\"result\":\"000\",\"desc\":\"\",\"youhui\":[{\"code\":\"Y2\",\"name\":\"充50送5\","
                + "\"serialNo\":\"1\",\"category\":\"1\",\"endTimeRaw\":\"20991231235959\"}]}");
        ((PullToRefreshListView) sub.findViewById(R.id.pull_refresh_list)).setRefreshing();
        FragmentManager fragments = ((FragmentActivity) home).getSupportFragmentManager();
        renderTagsAgain(fragments);
        fragments.executePendingTransactions(); // the old tag page is destroyed before the answer comes
        StandInServer.idleUntil(() -> Screens.texts(sub).contains("充50送5"));
    }

    @Test
    public void preferentialReturnShowsTheTotalsAndEachReturn() throws Exception {
        server.answer("410_001_001_001", "{\"result\":\"000\",\"desc\":\"\",\"preferentialReturnInfo\":{\"leftPaybackTotal\":\"240.00\","
                + "\"paybackThisMonTotal\":\"20.00\",\"payBackInfo\":[{\"type\":\"1\",\"prodName\":\"存240送240\",\"paybackAmount\":\"240\","
                + "\"paybackThisMon\":\"20\",\"leftPayback\":\"220\",\"leftPaybackMon\":\"11\",\"benginTime\":\"20260101\",\"currentPaybackInfo\":[]}]}}");
        login("13800000001");
        // MyTelephoneFareActivity, which opens it, is not in the build yet: its action
        Activity page = Screens.start(new Intent("com.welveren.gmcchh.PREFERENTIAL_RETURN_ACTIVITY"));
        StandInServer.idleUntil(() -> Screens.texts(page).contains("存240送240"));
        assertTrue(Screens.texts(page).contains("240.00"));
        assertTrue(Screens.texts(page).contains("20.00"));
    }

    @Test
    public void giftCodeExchangeAsksForACodeThenShowsTheResult() throws Exception {
        server.answer("410_006_002_001", "{\"result\":\"000\",\"desc\":\"\",\"code\":\"G1\",\"beRecomPrizeUrl\":\"\"}")
                .answer("410_006_002_002", "{\"result\":\"000\",\"desc\":\"兑换成功，话费已到账\",\"beRecomPrizeUrl\":\"\",\"resultRemind\":\"10元话费\"}");
        login("13800000001");
        Activity home = Screens.home();
        openRightMenuItem(home, "礼品兑换");
        Activity page = Screens.next(home);
        StandInServer.idleUntil(() -> page.findViewById(R.id.btnConfirm).getTag() != null);
        page.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入兑换码！", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.etDiscountCode)).setText("ABC123");
        page.findViewById(R.id.btnConfirm).performClick();
        StandInServer.idleUntil(() -> Screens.texts(page).contains("兑换成功，话费已到账"));
        assertTrue(Screens.texts(page).contains("10元话费"));
        assertTrue(sent(server, "410_006_002_002").contains("\"exchangeCode\":\"ABC123\""));
    }

    static void openRightMenuItem(Activity home, String title) {
        ListView menu = home.findViewById(R.id.lvRightMenu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((LeftAndRightMenuBean) menu.getAdapter().getItem(i)).getMenuTitle())) {
                menu.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void recommendAndWinShowsMyRankingThenItsDetail() throws Exception {
        server.answer("410_006_001_001", "{\"result\":\"000\",\"desc\":\"\",\"isActExist\":\"0\",\"isMatch\":\"0\",\"qrcodeUrl\":\"\","
                + "\"activity\":{\"activityName\":\"推荐有奖\",\"giftName\":\"流量包\",\"hasRanking\":\"0\",\"isMeet\":\"0\","
                + "\"myRecomCount\":\"3\",\"ranking\":\"12\",\"code\":\"R1\"}}");
        login("13800000001");
        Activity home = Screens.home();
        openRightMenuItem(home, "推荐有奖");
        Activity page = Screens.next(home);
        StandInServer.idleUntil(() -> Screens.texts(page).contains("我已成功推荐3人，排第12名，有机会获得流量包"));
        // 活动规则 opens the detail: rules first, then the ranking tab
        server.answer("410_006_001_002", "{\"result\":\"000\",\"desc\":\"\",\"ruleHtml\":\"<p>每推荐一人得积分</p>\"}");
        server.answer("410_006_001_004", "{\"result\":\"000\",\"desc\":\"\",\"ranking\":\"12\",\"beatRate\":\"80%\",\"rankList\":[]}");
        IntentRouter.getInstance().resetLastLaunchTime();
        page.findViewById(R.id.tv_activitiesRules).performClick();
        Activity detail = Screens.next(page);
        WebView rules = detail.findViewById(R.id.wv_content);
        StandInServer.idleUntil(() -> shadowOf(rules).getLastLoadDataWithBaseURL() != null
                && shadowOf(rules).getLastLoadDataWithBaseURL().data.contains("每推荐一人得积分"));
        detail.findViewById(R.id.rl_tab3).performClick();
        StandInServer.idleUntil(() -> Screens.texts(detail).contains("您暂居第12，击败80%用户"));
        // 成功推荐: the records of the activity's code, no SMS composer
        server.answer("410_006_001_003", "{\"result\":\"000\",\"desc\":\"\",\"recomCount\":\"1\","
                + "\"successRecom\":[{\"mobileNumber\":\"13800000009\",\"hasLogin\":\"0\",\"joinTime\":\"2026-01-02\"}]}");
        detail.findViewById(R.id.rl_tab2).performClick();
        StandInServer.idleUntil(() -> Screens.texts(detail).contains("13800000009"));
        assertTrue(sent(server, "410_006_001_003").contains("\"code\":\"R1\""));
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void recommendAndWinShowsTheQrCodeOfItsInviteLink() throws Exception {
        server.answer("410_006_001_001", "{\"result\":\"000\",\"desc\":\"\",\"isActExist\":\"0\",\"isMatch\":\"0\","
                + "\"qrcodeUrl\":\"http://a.cn/q\",\"activity\":{\"activityName\":\"推荐有奖\",\"code\":\"R1\"}}");
        login("13800000001");
        Activity home = Screens.home();
        openRightMenuItem(home, "推荐有奖");
        Activity page = Screens.next(home);
        ImageView qr = page.findViewById(R.id.iv_qRCode);
        StandInServer.idleUntil(() -> qr.getDrawable() != null);
        assertEquals(200, qr.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void rankingLoadMoreAfterAFailedOneAsksForTheNextPage() throws Exception {
        server.answer("410_006_001_002", "{\"result\":\"000\",\"desc\":\"\",\"ruleHtml\":\"<p>规则</p>\"}")
                .answer("410_006_001_004", "{\"result\":\"000\",\"desc\":\"\",\"ranking\":\"12\",\"beatRate\":\"80%\","
                + "\"rankList\":[{\"recomRank\":\"1\",\"recomNumber\":\"138****0001\",\"recomCount\":\"9\"}]}");
        login("13800000001");
        Activity detail = Screens.start(new Intent("com.welveren.gmcchh.RecommendAndGetPrizesDetail_510").putExtra("code", "R1"));
        detail.findViewById(R.id.rl_tab3).performClick();
        StandInServer.idleUntil(() -> Screens.texts(detail).contains("您暂居第12，击败80%用户"));
        RankingFragment ranking = null;
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof RankingFragment) {
                ranking = (RankingFragment) f;
            }
        }
        // a load-more that fails, then one that works: the second still asks for the page after the first
        server.answer("410_006_001_004", "{\"result\":\"999\",\"desc\":\"系统繁忙\"}");
        ranking.onPullUpToRefresh(null);
        StandInServer.idleUntil(() -> sent(server, "410_006_001_004").contains("\"index\":\"21\""));
        long answered = System.currentTimeMillis() + 1000;
        StandInServer.idleUntil(() -> System.currentTimeMillis() > answered); // its failure comes back
        server.answer("410_006_001_004", "{\"result\":\"000\",\"desc\":\"\",\"ranking\":\"12\",\"beatRate\":\"80%\","
                + "\"rankList\":[{\"recomRank\":\"21\",\"recomNumber\":\"138****0021\",\"recomCount\":\"2\"}]}");
        int before = server.requests().size();
        ranking.onPullUpToRefresh(null);
        StandInServer.idleUntil(() -> server.requests().size() > before);
        String last = server.requests().get(server.requests().size() - 1);
        String body = ResponseDecoder.decode(GmcchhApplication.getInstance().getLoginName(), last.substring(last.indexOf(' ') + 1));
        assertTrue(body, body.contains("\"index\":\"21\""));
    }

    @Test
    public void giftCodeRefusalAndEndedExchangeShowTheirMessages() throws Exception {
        server.answer("410_006_002_001", "{\"result\":\"000\",\"desc\":\"\",\"code\":\"G1\",\"beRecomPrizeUrl\":\"\"}")
                .answer("410_006_002_002", "{\"result\":\"111\",\"desc\":\"兑换码已使用\",\"beRecomPrizeUrl\":\"\",\"resultRemind\":\"推荐好友可再得兑换码\"}");
        login("13800000001");
        Activity page = Screens.start(new Intent("com.welveren.gmcchh.RECEIVE_DISCOUNT_ACTION"));
        StandInServer.idleUntil(() -> page.findViewById(R.id.btnConfirm).getTag() != null);
        ((EditText) page.findViewById(R.id.etDiscountCode)).setText("USED01");
        page.findViewById(R.id.btnConfirm).performClick();
        StandInServer.idleUntil(() -> Screens.texts(page).contains("兑换码已使用"));
        assertTrue(Screens.texts(page).contains("推荐好友可再得兑换码"));
        // an ended exchange shows its notice and the button only goes back
        server.answer("410_006_002_001", "{\"result\":\"000\",\"desc\":\"\",\"code\":\"G1\",\"beRecomPrizeUrl\":\"\",\"endRemind\":\"活动已结束\"}");
        Activity ended = Screens.start(new Intent("com.welveren.gmcchh.RECEIVE_DISCOUNT_ACTION"));
        StandInServer.idleUntil(() -> Screens.texts(ended).contains("活动已结束"));
        assertEquals("返回首页", ((TextView) ended.findViewById(R.id.btnConfirm)).getText().toString());
    }
}
