package com.welveren.gmcchh.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.CategoryResult;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.ActivityInfoBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.PrizeInfoBean;
import com.welveren.mobile.util.IntentRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import codec.ResponseDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** International roaming and the shake lottery (the timed sale has no route to test). */
@RunWith(RobolectricTestRunner.class)
public class RoamingTest {

    @Rule
    public StandInServer server = new StandInServer();

    static String country(String name) {
        return "{\"code\":\"" + name + "\",\"continent\":\"亚洲\",\"countryRegionEnglishName\":\"\",\"countryRegionName\":\"" + name + "\"}";
    }

    /** Home grid "国际漫游", sign-in, privileges (one the server refuses: service dialog); "更多" lists Asia by pinyin; a country opens its page. */
    @Test
    public void roamingSectionListsPrivilegesAndCountries() throws Exception {
        server.answer("430_004_001_001", ProductAreaTest.OK + "\"isLogin\":\"0\",\"countryRegionInfo\":{\"ASIAN\":["
                + country("新加坡") + "," + country("日本") + "," + country("泰国") + "],\"AMERICA\":[],\"EUROPE\":[],"
                + "\"AFRICA\":[],\"OCEANIA\":[]},\"indexInfo\":{\"baseInfo\":[{\"commName\":\"国际漫游功能\",\"commCode\":\"B1\"}],"
                + "\"privilegeInfo\":[{\"commName\":\"流量日包\",\"commCode\":\"GJ1\",\"beginTime\":\"2026-12-01\"}]}}");
        server.answer("000_000_001_001", ProductAreaTest.OK + "\"city\":\"深圳\",\"brand\":\"全球通\",\"state\":\"1\",\"tokenId\":\"t1\"}");
        Activity home = Screens.home();
        scrollTo(home, "账单查询", "国际漫游");
        clickItem(home, "国际漫游");
        Activity section = ProductAreaTest.login(home);
        StandInServer.idleUntil(() -> Screens.texts(section).contains("流量日包"));
        assertTrue(Screens.texts(section).contains("国际漫游功能"));
        server.answer("406_004_001_002", "{\"result\":\"011\",\"desc\":\"请到营业厅办理\"}");
        clickItem(section, "流量日包");
        StandInServer.idleUntil(() -> ProductAreaTest.texts(ShadowDialog.getLatestDialog()).contains("请到营业厅办理"));
        assertTrue(ProductAreaTest.texts(ShadowDialog.getLatestDialog()).contains("人工客服"));
        ShadowDialog.getLatestDialog().dismiss();

        IntentRouter.getInstance().resetLastLaunchTime();
        section.findViewById(R.id.ll_more).performClick();
        Activity more = Screens.next(section);
        StandInServer.idleUntil(() -> Screens.texts(more).contains("新加坡"));
        List<String> texts = Screens.texts(more);
        assertTrue(texts.indexOf("日本") < texts.indexOf("泰国") && texts.indexOf("泰国") < texts.indexOf("新加坡"));

        IntentRouter.getInstance().resetLastLaunchTime();
        clickItem(more, "泰国");
        Activity details = Screens.next(more);
        WebView web = details.findViewById(R.id.wv_tencentwebview);
        StandInServer.idleUntil(() -> "file:///android_asset/RoamingSection/index.html".equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(ResponseDecoder.decode(AppConstants.getLoginName(), ProductAreaTest.last(server, "430_004_001_001"))
                .contains("\"countryRegionName\":\"泰国\""));
        assertEquals("泰国", ((TextView) details.findViewById(R.id.text_header_title)).getText().toString());
    }

    /** Scrolls the list that holds {@code shown} until {@code wanted} is laid out. */
    static void scrollTo(Activity activity, String shown, String wanted) {
        View view = find(activity.getWindow().getDecorView(), shown);
        while (!(view instanceof ListView)) {
            view = (View) view.getParent();
        }
        ListView list = (ListView) view;
        for (int i = 0; i < list.getCount() && find(list, wanted) == null; i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Function 001_006 opens the shake screen; a shake draws a prize, claiming it asks for the delivery address; the rules page and the records page. */
    @Test
    public void shakeDrawsAPrizeAndRecordsListIt() throws Exception {
        server.answer("420_003_001_001", ProductAreaTest.OK + "\"shakeActivityInfo\":{\"activityId\":\"A1\",\"name\":\"摇奖\","
                + "\"beginTime\":\"1201\",\"endTime\":\"20261231\",\"activityObject\":\"\",\"activityExplain\":\"每人每天摇3次\",\"picture\":\"\","
                + "\"winningPicture\":\"\",\"missingPicture\":\"\"}}")
                .answer("420_003_001_002", ProductAreaTest.OK + "\"isWinning\":\"0\",\"prizeWinning\":{\"activityId\":\"A1\","
                + "\"prizeId\":\"Z1\",\"prizeName\":\"10元话费\",\"isPracticality\":\"0\",\"receiveId\":\"R1\"}}")
                .answer("420_003_001_003", ProductAreaTest.OK + "\"desc2\":\"\"}")
                .answer("420_003_001_007", ProductAreaTest.OK + "\"desc2\":\"\"}")
                .answer("420_003_001_004", ProductAreaTest.OK + "\"myRecords\":[{\"createTime\":\"20261215100000\",\"prizeName\":\"10元话费\"}]}");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity shake = ProductAreaTest.openProduct(server, "GMCCAPP_001_006");
        StandInServer.idleUntil(() -> ProductAreaTest.asked(server, "420_003_001_001"));
        StandInServer.idleUntil(() -> shake.findViewById(R.id.loading_container_ref).getVisibility() == View.GONE);
        SensorManager sensors = (SensorManager) shake.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {12f, 12f, 12f}).build());
        StandInServer.idleUntil(() -> Screens.texts(shake).contains("恭喜获得“'10元话费”奖！"));
        assertTrue(ResponseDecoder.decode(AppConstants.getLoginName(), ProductAreaTest.last(server, "420_003_001_002")).contains("A1"));

        IntentRouter.getInstance().resetLastLaunchTime();
        shake.findViewById(R.id.no_btn).performClick();
        StandInServer.idleUntil(() -> shadowOf(shake).peekNextStartedActivity() != null);
        Activity reward = Screens.next(shake);
        ((EditText) reward.findViewById(R.id.userAdress)).setText("深圳市福田区1号");
        reward.findViewById(R.id.get_reward_btn).performClick();
        StandInServer.idleUntil(reward::isFinishing);
        assertTrue(ResponseDecoder.decode(AppConstants.getLoginName(), ProductAreaTest.last(server, "420_003_001_007")).contains("深圳市福田区1号"));

        IntentRouter.getInstance().resetLastLaunchTime();
        shake.findViewById(R.id.shark_rule_btn).performClick();
        Activity rules = Screens.next(shake);
        StandInServer.idleUntil(() -> Screens.texts(rules).contains("每人每天摇3次") && Screens.texts(rules).contains("1201---1231"));

        IntentRouter.getInstance().resetLastLaunchTime();
        shake.findViewById(R.id.shark_query_btn).performClick();
        Activity records = Screens.next(shake);
        StandInServer.idleUntil(() -> Screens.texts(records).contains("10元话费"));
        assertTrue(Screens.texts(records).contains("：2026-12-15 10:00:00"));
    }

    /** The shake activity's description screen: its refresh button shows the prizes that the server answers. */
    @Test
    public void shakeDescriptionRefreshShowsTheFetchedPrizes() throws Exception {
        server.answer("520_002_001_001", ProductAreaTest.OK + "\"activityInfo\":{\"activityId\":\"A1\",\"name\":\"摇奖\",\"prizeList\":["
                + "{\"prizeDesc\":\"10元话费\",\"bottomPicture\":\"http://img.example/p1.png\"},"
                + "{\"prizeDesc\":\"1G流量\",\"bottomPicture\":\"http://img.example/p2.png\"}]}}");
        Activity explain = Screens.start(new Intent("com.welveren.gmcchh.SharkActivityExplianActivity").putExtra("activityInfo", shakeInfo()));
        explain.findViewById(R.id.txtview_header_left_second).performClick();
        StandInServer.idleUntil(() -> ProductAreaTest.asked(server, "520_002_001_001")
                && explain.findViewById(R.id.loading_spinner).getVisibility() == View.GONE);
        StandInServer.idleUntil(() -> Screens.texts(explain).contains("1G流量"));
    }

    /** The shake activity's description screen shows each prize with its picture. */
    @Test
    public void shakeDescriptionShowsThePrizePictures() {
        Activity explain = Screens.start(new Intent("com.welveren.gmcchh.SharkActivityExplianActivity").putExtra("activityInfo", shakeInfo()));
        StandInServer.idleUntil(() -> Screens.texts(explain).contains("10元话费"));
        assertNotNull(((ImageView) explain.findViewById(R.id.iv_sharkExpaliPrizeImg)).getDrawable());
    }

    /** The shake home's "more draws" button opens the share popup, whose share rows sit their own spacing below the banner. */
    @Test
    public void shakeHomeSharePopupSpacesItsShareRows() throws Exception {
        StringBuilder wheel = new StringBuilder("{\"wheelType\":\"0\"}");
        for (int i = 1; i < 8; i++) {
            wheel.append(",{\"wheelType\":\"0\"}");
        }
        server.answer("520_002_001_001", ProductAreaTest.OK + "\"activityInfo\":{\"activityId\":\"A1\",\"name\":\"摇奖\",\"prizeList\":[],"
                + "\"wheelList\":[" + wheel + "]}}");
        Activity home = Screens.start(new Intent("com.welveren.gmcchh.SharkItOffHomeActivity"));
        StandInServer.idleUntil(() -> home.findViewById(R.id.iv_sharkAddLuckDrawCount).isShown());
        home.findViewById(R.id.iv_sharkAddLuckDrawCount).performClick();
        shadowOf(home.getMainLooper()).idle();
        View popup = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        int margin = (int) home.getResources().getDimension(R.dimen.shark_add_luck_share_margin_top);
        assertEquals(margin * 2, ((ViewGroup.MarginLayoutParams) popup.findViewById(R.id.ll_addLuckDrawDialogShare).getLayoutParams()).topMargin);
    }

    /** The prize claim that the server refuses keeps the delivery form open with what was typed, and says why. */
    @Test
    public void aRefusedPrizeClaimKeepsTheDeliveryFormAndSaysWhy() throws Exception {
        server.answer("420_003_001_007", "{\"result\":\"999\",\"desc\":\"领奖失败，请稍后再试\"}");
        Activity form = Screens.start(new Intent("com.welveren.gmcchh.SHARK_GET_REWARD"));
        ((EditText) form.findViewById(R.id.userAdress)).setText("广州市天河区某路1号");
        form.findViewById(R.id.get_reward_btn).performClick();
        StandInServer.idleUntil(() -> form.isFinishing() || "领奖失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals("广州市天河区某路1号", ((EditText) form.findViewById(R.id.userAdress)).getText().toString());
    }

    /** A shake activity with one prize, as the shake home screen hands it on. */
    static ActivityInfoBean shakeInfo() {
        PrizeInfoBean prize = new PrizeInfoBean();
        prize.setPrizeDesc("10元话费");
        prize.setBottomPicture("http://img.example/p1.png");
        ActivityInfoBean info = new ActivityInfoBean();
        info.setActivityId("A1");
        info.setName("摇奖");
        info.setPrizeList(new ArrayList<>(Collections.singletonList(prize)));
        return info;
    }

    /** Taps the row of the list or grid that shows {@code text}. */
    /** A roaming pack listed by function 001_036 keeps both its product id and its sub-product id. */
    @Test
    public void roamingPackKeepsItsProductAndSubProductIds() throws Exception {
        server.answer("430_004_001_001", ProductAreaTest.ROAMING_PACKS.replace("\"prodId\":\"\"", "\"prodId\":\"PR1\"")
                .replace("\"subProdId\":\"\"", "\"subProdId\":\"SP1\""));
        Activity roaming = ProductAreaTest.openProduct(server, "GMCCAPP_001_036");
        StandInServer.idleUntil(() -> Screens.texts(roaming).contains("30元3天"));
        View view = find(roaming.getWindow().getDecorView(), "30元3天");
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        CategoryResult.Category.CategoryItem pack = (CategoryResult.Category.CategoryItem) list.getItemAtPosition(list.getPositionForView(view));
        assertEquals("PR1", pack.getStartTime());
        assertEquals("SP1", pack.getEndTime());
    }

    static void clickItem(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        list.performItemClick(view, list.getPositionForView(view), 0);
    }

    static View find(View view, String text) {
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
