package com.welveren.gmcchh.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import codec.ResponseDecoder;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.MoreParentItemBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.service.DownloadService;
import com.welveren.mobile.util.SharedPrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My mobile rows and the right menu (feedback, number attribution, recommender, service halls, remind
 *  settings), and the screens nothing starts (About, more menu). */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** Home, logged in with the same setters as LoginActivity.onLoginSuccess, on the My mobile tab. */
    private Activity myMobile() {
        Activity home = Screens.home();
        UserInfoBean user = new UserInfoBean();
        user.setNumber("13800000000");
        user.setNumberAscription("广州");
        GmcchhApplication.getInstance().setUserInfo(user);
        click(home, R.id.toolbar_tab2);
        return home;
    }

    /** IntentRouter ignores a start within 500 ms of the last one. */
    static void click(Activity activity, int id) {
        pause();
        activity.findViewById(id).performClick();
    }

    static void itemClick(ListView list, int position) {
        pause();
        list.performItemClick(null, position, position);
    }

    private static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private boolean asked(String code) {
        return server.requests().stream().anyMatch(r -> r.startsWith("GMCCAPP_" + code));
    }

    /** The decoded body of the last request for the code. */
    private String body(String code) {
        String last = null;
        for (String r : server.requests()) {
            if (r.startsWith("GMCCAPP_" + code + " ")) {
                last = r.substring(r.indexOf(' ') + 1);
            }
        }
        return ResponseDecoder.decode(AppConstants.getLoginName(), last);
    }

    @Test
    public void feedbackSendsTheTextAndShowsTheReply() throws Exception {
        server.answer("307_004_001_001", "{\"result\":\"111\",\"desc\":\"请填写反馈内容\"}");
        Activity home = myMobile();
        click(home, R.id.feedback_rl);
        Activity feedback = Screens.next(home);
        click(feedback, R.id.btnFeedback);
        StandInServer.idleUntil(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        server.answer("307_004_001_001", "{\"result\":\"000\",\"desc\":\"感谢您的反馈\"}");
        ((EditText) feedback.findViewById(R.id.editTxtPhoneNo)).setText("很好用");
        click(feedback, R.id.btnFeedback);
        StandInServer.idleUntil(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(body("307_004_001_001").contains("很好用"));
        assertEquals("", ((EditText) feedback.findViewById(R.id.editTxtPhoneNo)).getText().toString());
    }

    @Test
    public void numberAttributionShowsTheCity() throws Exception {
        server.answer("403_005_001_001", "{\"result\":\"000\",\"desc\":\"\",\"city\":\"广州\"}");
        Activity home = myMobile();
        click(home, R.id.locationCheck_rl);
        Activity belong = Screens.next(home);
        ((EditText) belong.findViewById(R.id.editTxtPhoneNo)).setText("1380000");
        click(belong, R.id.txtViewQuery);
        assertEquals(belong.getString(R.string.more_about_numlength), ShadowToast.getTextOfLatestToast());
        ((EditText) belong.findViewById(R.id.editTxtPhoneNo)).setText("13800001111");
        click(belong, R.id.txtViewQuery);
        TextView place = belong.findViewById(R.id.txtViewShowPlace);
        StandInServer.idleUntil(() -> place.getText().toString().contains("广州"));
    }

    @Test
    public void recommenderIsCheckedThenRegistered() throws Exception {
        server.answer("311_004_001_001", "{\"result\":\"011\",\"desc\":\"可以登记推荐人\"}")
                .answer("311_004_001_002", "{\"result\":\"000\",\"desc\":\"登记成功\"}");
        Activity home = myMobile();
        itemClick(home.findViewById(R.id.lvRightMenu), 4);
        StandInServer.idleUntil(() -> "可以登记推荐人".equals(ShadowToast.getTextOfLatestToast()));
        Activity register = Screens.next(home);
        ((EditText) register.findViewById(R.id.editTxtPhoneNo)).setText(" A1001 ");
        click(register, R.id.btnFeedback);
        StandInServer.idleUntil(() -> "登记成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(body("311_004_001_002").contains("\"A1001\""));
    }

    private static final String HALL = "{\"hallId\":\"H1\",\"hallName\":\"天河营业厅\",\"hallAddress\":\"天河路1号\","
            + "\"isEnableBespeak\":\"0\",\"branch\":\"天河\",\"areaSid\":\"A1\",\"areaName\":\"天河区\",\"busLine\":\"1路\","
            + "\"district\":\"天河区\",\"keyInfo\":\"\",\"mapImg\":\"\",\"serviceTime\":\"9:00-18:00\",\"serviceTel\":\"10086\","
            + "\"lon\":\"113.3\",\"lat\":\"23.1\",\"rese\":\"1\"}";

    @Test
    public void serviceHallsListBookAndCancel() throws Exception {
        server.answer("410_003_001_002", "{\"result\":\"000\",\"desc\":\"\",\"lastCheckTime\":\"1\",\"businessHalls\":[" + HALL + "]}")
                .answer("410_003_001_003", "{\"result\":\"000\",\"desc\":\"\",\"cities\":[]}")
                .answer("410_003_001_008", "{\"result\":\"000\",\"desc\":\"\",\"isBeSpeak\":\"0\",\"bookHall\":" + HALL.replace("{",
                        "{\"bookTime\":\"2026/12/15 下午\",\"serviceId\":\"S0\",\"bookingNo\":\"B1\",\"serviceName\":\"缴费\",\"sid\":\"1\",") + "}")
                .answer("410_003_001_004", "{\"result\":\"000\",\"desc\":\"\",\"remainNumber\":\"5\",\"tomorrowDate\":\"2026年12月16日\","
                        + "\"serviceType\":[{\"serviceId\":\"S1\",\"serviceName\":\"办理业务\"}],"
                        + "\"bookingPeriod\":[{\"bookingPeriodId\":\"P1\",\"bookingPeriodName\":\"上午\"}]}")
                .answer("410_003_001_007", "{\"result\":\"000\",\"desc\":\"\",\"remainNumber\":\"5\"}")
                .answer("410_003_001_005", "{\"result\":\"000\",\"desc\":\"\",\"bookingNo\":\"B9\",\"sid\":\"9\"}")
                .answer("410_003_001_006", "{\"result\":\"000\",\"desc\":\"已取消\"}");
        Activity home = myMobile();
        click(home, R.id.businessOffice_rl);
        Activity halls = Screens.next(home);
        StandInServer.idleUntil(() -> Screens.texts(halls).contains("您已预约\n2026/12/15 下午 天河营业厅 缴费"));
        assertTrue(Screens.texts(halls).contains("天河营业厅"));
        assertTrue(body("410_003_001_002").contains("\"city\":\"广州\""));
        itemClick(halls.findViewById(R.id.listView), 0);
        Activity detail = Screens.next(halls);
        StandInServer.idleUntil(() -> Screens.texts(detail).contains("2026年12月16日"));
        assertTrue(Screens.texts(detail).contains("天河路1号"));
        assertTrue(body("410_003_001_004").contains("\"branch\":\"天河\""));

        click(detail, R.id.serviceTypeL);
        pickFromPopup(R.id.serviceListView, R.id.serviceTypeL);
        click(detail, R.id.timeTypeL);
        pickFromPopup(R.id.timeListView, R.id.timeTypeL);
        StandInServer.idleUntil(() -> Screens.texts(detail).contains("可预约5人"));
        assertTrue(body("410_003_001_007").contains("\"bookingPeriodId\":\"P1\""));

        click(detail, R.id.myReservationTxt);
        StandInServer.idleUntil(() -> detail.findViewById(R.id.reservationL).getVisibility() == View.VISIBLE);
        assertTrue(body("410_003_001_005").contains("\"serviceId\":\"S1\""));
        assertEquals("上午", ((TextView) detail.findViewById(R.id.timeTxt)).getText().toString());
        StandInServer.idleUntil(() -> ((TextView) halls.findViewById(R.id.reservationTxt)).getText().toString()
                .equals("您已预约\n2026/12/16 上午 天河营业厅 办理业务"));

        click(detail, R.id.cancelL);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        StandInServer.idleUntil(() -> asked("410_003_001_006"));
        assertTrue(body("410_003_001_006").contains("\"bookingNo\":\"B9\""));
        StandInServer.idleUntil(() -> halls.findViewById(R.id.reservationDaetailsL).getVisibility() == View.GONE);
    }

    @Test
    public void hallCityIsChosenFromTheCityList() throws Exception {
        server.answer("410_003_001_002", "{\"result\":\"000\",\"desc\":\"\",\"businessHalls\":[" + HALL + "]}")
                .answer("410_003_001_003", "{\"result\":\"000\",\"desc\":\"\",\"cities\":[{\"cityid\":\"深圳\",\"city\":\"深圳\","
                        + "\"districts\":[{\"districtID\":\"南山区\",\"districtName\":\"南山区\"}]}]}");
        Activity home = myMobile();
        click(home, R.id.businessOffice_rl);
        Activity halls = Screens.next(home);
        StandInServer.idleUntil(() -> Screens.texts(halls).contains("天河营业厅"));
        click(halls, R.id.cityTab);
        pickFromPopup(R.id.gridView, R.id.itemL);
        StandInServer.idleUntil(() -> body("410_003_001_002").contains("\"city\":\"深圳\""));
        assertEquals("深圳", ((TextView) halls.findViewById(R.id.cityText)).getText().toString());
    }

    @Test
    public void hallsShowTheReloadMessageWhenTheCityListFails() throws Exception {
        server.answer("410_003_001_002", "{\"result\":\"000\",\"desc\":\"\",\"businessHalls\":[" + HALL + "]}")
                .answer("410_003_001_003", "{\"result\":\"111\",\"desc\":\"地市加载失败\"}");
        Activity home = myMobile();
        // a number for which the other hall tests cached no halls or cities
        GmcchhApplication.getInstance().getUserInfo().setNumber("13800000077");
        click(home, R.id.businessOffice_rl);
        Activity halls = Screens.next(home);
        StandInServer.idleUntil(() -> asked("410_003_001_003"));
        TextView message = halls.findViewById(R.id.reload_message);
        StandInServer.idleUntil(() -> "地市加载失败".equals(message.getText().toString()));
        assertEquals(View.VISIBLE, halls.findViewById(R.id.txt_reload).getVisibility());
    }

    @Test
    public void hallSearchByKeywordThenTheMap() throws Exception {
        server.answer("410_003_001_001", "{\"result\":\"000\",\"desc\":\"\",\"businessHalls\":["
                + HALL.replace("\"rese\"", "\"city\":\"广州\",\"rese\"").replace("\"0\"", "\"1\"") + "]}");
        Activity home = myMobile();
        click(home, R.id.businessOffice_rl);
        Activity halls = Screens.next(home);
        click(halls, R.id.searchTxt);
        Activity search = Screens.next(halls);
        EditText keyword = search.findViewById(R.id.hall_seacrh);
        keyword.setText("天河");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StandInServer.idleUntil(() -> Screens.texts(search).contains("天河营业厅"));
        assertTrue(body("410_003_001_001").contains("\"keywords\":\"天河\""));
        itemClick(search.findViewById(R.id.searchListView), 0);
        Activity detail = Screens.next(search);
        click(detail, R.id.addressImg);
        Activity map = Screens.next(detail);
        assertTrue(Screens.texts(map).contains("天河营业厅"));
        StandInServer.idleUntil(() -> "定位失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void flowRemindTogglesAreKeptFromTheSettingsMenu() throws Exception {
        Activity home = myMobile();
        itemClick(home.findViewById(R.id.lvRightMenu), 2);
        Activity settings = Screens.next(home);
        click(settings, R.id.network_setting);
        Activity remind = Screens.next(settings);
        ((ToggleButton) remind.findViewById(R.id.switch1)).performClick();
        assertTrue(SharedPrefsUtil.getBoolean2(remind, NetFlowRemindActivity.DAY_REMIND_KEY, false));
        assertTrue(((ToggleButton) Screens.start(new Intent("com.welveren.gmcchh.NETFLOW_REMIND"))
                .findViewById(R.id.switch1)).isChecked());
    }

    /** Nothing in the app starts AboutActivity: it is started by class. */
    @Test
    public void aboutFindsANewVersionAndStartsTheDownload() throws Exception {
        server.answer("403_009_001_001", "{\"result\":\"000\",\"desc\":\"\",\"version\":{\"updateVersion\":\"99.0\","
                + "\"updateType\":1,\"markdWords\":\"新版本\",\"appDownloadUrl\":\"http://service.example/app/new.apk\"}}");
        Screens.home();
        Activity about = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        TextView state = about.findViewById(R.id.txtViewVersionCheck);
        StandInServer.idleUntil(() -> "发现新版本!".equals(state.getText().toString()));
        click(about, R.id.checkVersionRlyt);
        ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
        Intent download = Shadows.shadowOf(about).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://service.example/app/new.apk", download.getStringExtra(AboutActivity.DOWNLOAD_URL_EXTRA));
    }

    /** Nothing in the app starts MoreMenuActivity: it is started by class. */
    @Test
    public void moreMenuGroupShowsItsEntriesAndOpensOne() throws Exception {
        myMobile();
        Activity more = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MoreMenuActivity.class));
        itemClick(more.findViewById(R.id.listViewParent), 5);
        ExpandableListView entries = more.findViewById(R.id.listViewSub);
        assertEquals("归属地查询", ((MoreParentItemBean) entries.getExpandableListAdapter().getGroup(2)).getContent());
        pause();
        entries.performItemClick(null, 2, 2);
        Intent started = Shadows.shadowOf(more).getNextStartedActivity();
        assertEquals("com.welveren.gmcchh.NUMBER_BELONG", started.getAction());
        assertEquals("更多", started.getStringExtra("back_title"));
    }

    /** Clicks the first row of the list in the popup that the last click opened. */
    private static void pickFromPopup(int listId, int rowId) {
        AbsListView list = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
        StandInServer.idleUntil(() -> list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).findViewById(rowId).performClick();
    }
}
