package com.welveren.gmcchh.newui.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.traffic.beans.TrafficSnapshot;
import com.talletia.traffic.component.database.DatabaseHelper;
import com.talletia.traffic.component.database.SnapshotStore;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.ui.more.NetFlowRemindActivity;
import com.welveren.mobile.util.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The data ("flow") screens, reached from home as a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void signIn() {
        UserInfoBean user = new UserInfoBean();
        user.setNumber("13800138000");
        GmcchhApplication.getInstance().setUserInfo(user);
    }

    @Test
    public void housekeeperShowsTheFlowAndOpensTheDetail() throws Exception {
        server.answer("520_009_001_001", "{\"result\":\"000\",\"desc\":\"\",\"flows\":{\"isOrder\":\"0\","
                + "\"leavingsCount\":\"512.00M\",\"percent\":\"50%\",\"averageCount\":\"20.00M\","
                + "\"exceedusedCount\":\"0.00M\",\"resourcesCount\":\"1024.00M\",\"usedresCount\":\"512.00M\"}}");
        Activity home = Screens.home();
        home.findViewById(R.id.tvCurrentFlow).performClick();
        Activity keeper = Screens.next(home);
        StandInServer.idleUntil(() -> Screens.texts(keeper).contains("1024.00M"));
        assertTrue(Screens.texts(keeper).contains("流量管家"));

        server.answer("520_009_001_002", "{\"result\":\"000\",\"desc\":\"\",\"flows\":{\"detailByPlanInfo\":"
                + "[{\"dataType\":\"国内通用流量\",\"total\":\"1024.00M\",\"used\":\"512.00M\",\"useable\":\"512.00M\""
                + "}]}}");
        click(keeper, "流量明细");
        Activity detail = Screens.next(keeper);
        StandInServer.idleUntil(() -> Screens.texts(detail).contains("512.00M/1024.00M"));
        assertTrue(Screens.texts(detail).contains("国内通用流量"));
    }

    @Test
    public void dailyDataReminderIsSwitchedOnFromTheHousekeeper() throws Exception {
        Activity home = Screens.home();
        home.findViewById(R.id.tvCurrentFlow).performClick();
        Activity keeper = Screens.next(home);
        click(keeper, "流量提醒");
        Activity reminders = Screens.next(keeper);
        Thread.sleep(600);
        reminders.findViewById(R.id.network_setting).performClick();
        Activity flowReminder = Screens.next(reminders);
        ((CompoundButton) flowReminder.findViewById(R.id.switch1)).setChecked(true);
        assertTrue(SharedPrefsUtil.getBoolean2(flowReminder, NetFlowRemindActivity.DAY_REMIND_KEY, false));
    }

    @Test
    public void flowOffersAreListedFromTheHousekeeper() throws Exception {
        String offers = "{\"result\":\"000\",\"desc\":\"\",\"product\":[{\"name\":\"10元100M流量包\",\"image\":\"\","
                + "\"code\":\"LLB10\",\"price\":\"10元\"}]}";
        server.answer("405_004_001_001", offers).answer("406_004_001_006", offers);
        Activity home = Screens.home();
        home.findViewById(R.id.tvCurrentFlow).performClick();
        Activity keeper = Screens.next(home);
        click(keeper, "流量特惠");
        Activity preferential = Screens.next(keeper);
        StandInServer.idleUntil(() -> Screens.texts(preferential).contains("10元100M流量包"));
    }

    @Test
    public void packageDetailListsTheFlowResources() throws Exception {
        server.answer("406_001_001_003", "{\"result\":\"000\",\"desc\":\"\",\"isOrder\":\"0\",\"flows\":[{\"flowType\":\"1\","
                + "\"resourcesCount\":\"1024\",\"resourcesCountUnit\":\"M\",\"leavingsCount\":\"824\",\"leavingsCountUnit\":\"M\","
                + "\"usedresCount\":\"200\",\"usedresCountUnit\":\"M\",\"exceedusedCount\":\"0\",\"exceedusedCountUnit\":\"M\","
                + "\"flowResType\":[{\"restypeName\":\"国内通用流量\",\"resourceCount\":\"1024\",\"resourceCountUnit\":\"M\","
                + "\"usedCount\":\"200\",\"usedCountUnit\":\"M\",\"leavings\":\"824\",\"leavingsUnit\":\"M\"}]}]}");
        Activity details = Screens.start(new Intent("com.welveren.gmcchh.FLOW_PACKAGE_DETAIL"));
        StandInServer.idleUntil(() -> Screens.texts(details).contains("剩余824M"));
        assertTrue(Screens.texts(details).contains("已用200M/1024M"));
    }

    @Test
    public void trafficRankingShowsTheAppsMobileDataOfTheMonth() {
        Activity anyScreen = Screens.home();
        // what the traffic service stores from the platform's counters: 3 MB over mobile data
        new SnapshotStore(new DatabaseHelper(anyScreen)).addSnapshot(new TrafficSnapshot(anyScreen.getPackageName(),
                System.currentTimeMillis(), 10000, 2 * 1024 * 1024, 1024 * 1024, 0, 0));
        Activity ranking = Screens.start(new Intent("com.welveren.gmcchh.ACTION_APPLICATION_TRAFFIC_ACTIVITY"));
        assertTrue(Screens.texts(ranking).contains(TrafficSnapshot.formatTraffic(3 * 1024 * 1024)));
    }

    @Test
    public void givingDataToAWrongNumberShowsWhy() throws Exception {
        server.answer("311_002_003_001", "{\"result\":\"000\",\"desc\":\"\",\"memberCount\":1,\"leftamt\":800,"
                + "\"drawvalue\":\"1024\",\"mainMemberMobile\":\"13800138000\",\"isMainMember\":0,\"maxMembersNum\":5,"
                + "\"used\":224,\"isOrder\":0,\"members\":[{\"mobileNumber\":\"13800138000\",\"limit\":\"-1\"}]}");
        server.answer("311_002_003_002", "{\"result\":\"101\",\"desc\":\"该号码不是本省移动号码\"}");
        Activity given = Screens.start(new Intent("com.welveren.gmcchh.FLOW_GIVEN"));
        StandInServer.idleUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("GMCCAPP_311_002_003_001")));
        shadowOf(Looper.getMainLooper()).idle();
        tap(given.findViewById(R.id.modify));
        tap(given.findViewById(R.id.setLimit));
        tap(given.findViewById(R.id.limit_1));
        ((TextView) given.findViewById(R.id.edit_add)).setText("1370013");
        tap(given.findViewById(R.id.finish));
        assertEquals(View.VISIBLE, given.findViewById(R.id.error_tips).getVisibility());

        ((TextView) given.findViewById(R.id.edit_add)).setText("13700137000");
        tap(given.findViewById(R.id.finish));
        StandInServer.idleUntil(() -> "该号码不是本省移动号码".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareGroupListsItsMembers() throws Exception {
        server.answer("311_002_002_001", "{\"result\":\"000\",\"desc\":\"\",\"memberCount\":2,\"leftamt\":300,"
                + "\"drawvalue\":1024,\"mainMemberMobile\":\"13800138000\",\"isMainMember\":0,\"isOrder\":0,"
                + "\"members\":[{\"mobileNumber\":\"13800138000\",\"limit\":\"500\",\"usedLimit\":100},"
                + "{\"mobileNumber\":\"13900139000\",\"limit\":\"200\",\"usedLimit\":50}]}");
        Activity share = Screens.start(new Intent("com.welveren.gmcchh.NETWORK_FLOW_SHARE"));
        StandInServer.idleUntil(() -> Screens.texts(share).contains("13900139000"));
        assertTrue(Screens.texts(share).contains("300.00M"));
    }

    @Test
    public void aMemberWhoCancelsQuittingTheShareGroupKeepsNoQuitTip() throws Exception {
        GmcchhApplication.getInstance().getUserInfo().setNumber("13900139000");
        server.answer("311_002_002_001", "{\"result\":\"000\",\"desc\":\"\",\"leftamt\":300,\"mainMemberMobile\":\"13800138000\","
                + "\"isMainMember\":0,\"isOrder\":0,\"packageNextMonthState\":0,\"members\":[{\"mobileNumber\":\"13800138000\","
                + "\"nextMonthState\":0},{\"mobileNumber\":\"13900139000\",\"nextMonthState\":0}]}");
        Activity share = Screens.start(new Intent("com.welveren.gmcchh.NETWORK_FLOW_SHARE"));
        StandInServer.idleUntil(() -> Screens.texts(share).contains("13900139000"));
        tap(share.findViewById(R.id.modify));
        ListView list = share.findViewById(android.R.id.list);
        // the group's main member comes first, the user's own row second
        int own = list.getHeaderViewsCount() + 1;
        tap(list.getAdapter().getView(own, null, list).findViewById(R.id.delete));
        assertEquals(View.VISIBLE, list.getAdapter().getView(own, null, list).findViewById(R.id.tips).getVisibility());
        tap(share.findViewById(R.id.cancel));
        assertEquals(View.GONE, list.getAdapter().getView(own, null, list).findViewById(R.id.tips).getVisibility());
    }

    /** Taps a view and lets the main looper run, as between a user's taps. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the nearest clickable view around the text, as a user does after a pause. */
    static void click(Activity activity, String text) throws InterruptedException {
        Thread.sleep(600);
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
