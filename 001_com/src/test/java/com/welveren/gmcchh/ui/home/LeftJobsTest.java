package com.welveren.gmcchh.ui.home;

import static com.welveren.gmcchh.StandInServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.UserInfoBean;

import codec.ResponseDecoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Older ui/home screens: the E-score shake and the data tips that nothing routes to, the data gift list, and the card change by function code. */
@RunWith(RobolectricTestRunner.class)
public class LeftJobsTest {

    static final String OK = "{\"result\":\"000\",\"desc\":\"\",";

    @Rule
    public StandInServer server = new StandInServer();

    static Activity open(Class<? extends Activity> screen) {
        UserInfoBean user = new UserInfoBean();
        user.setNumber("13800138000");
        GmcchhApplication.getInstance().setUserInfo(user);
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** A shake draws a prize (403_003_001_002), the score is read again (001), the prize page opens and claims it (004). */
    @Test
    public void shakeDrawsAPrizeThatTheShakePageClaims() throws Exception {
        server.answer("403_003_001_002", OK + "\"efen\":\"5\",\"activityId\":\"A1\",\"prizeId\":\"Z1\",\"prizeName\":\"10元话费\"}")
                .answer("403_003_001_001", OK + "\"evalue\":\"105\"}")
                .answer("403_003_001_004", "{\"result\":\"000\",\"desc\":\"领取成功\"}");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity efun = open(MyEFunActivity.class);
        SensorManager sensors = (SensorManager) efun.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {12f, 12f, 12f}).build());
        idleUntil(() -> shadowOf(efun).peekNextStartedActivityForResult() != null);
        assertTrue(Screens.texts(efun).contains("我的E分：105"));
        Activity shake = Screens.next(efun);
        assertTrue(Screens.texts(shake).contains("10元话费") && Screens.texts(shake).contains("获得5个E分"));
        shake.findViewById(R.id.btnReceive).performClick();
        idleUntil(() -> "已领取".equals(((TextView) shake.findViewById(R.id.btnReceive)).getText().toString()));
        assertTrue("领取成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A shake worth 4 E-points shows the score with the picture of the digit 4. */
    @Test
    public void shakeWorthFourPointsShowsTheDigitFour() throws Exception {
        server.answer("403_003_001_002", OK + "\"efen\":\"4\",\"activityId\":\"A1\",\"prizeId\":\"Z1\",\"prizeName\":\"10元话费\"}")
                .answer("403_003_001_001", OK + "\"evalue\":\"104\"}");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity efun = open(MyEFunActivity.class);
        SensorManager sensors = (SensorManager) efun.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {12f, 12f, 12f}).build());
        idleUntil(() -> shadowOf(efun).peekNextStartedActivityForResult() != null);
        Activity shake = Screens.next(efun);
        View digit = ((ViewGroup) shake.findViewById(R.id.llEFun)).getChildAt(0);
        assertEquals(R.drawable.myescode_four, shadowOf(digit.getBackground()).getCreatedFromResId());
    }

    /** The data gift screen lists every member the server names, each in its own row. */
    @Test
    public void dataGiftListsEveryMember() throws Exception {
        server.answer("311_002_003_001", OK + "\"memberCount\":2,\"leftamt\":800,\"drawvalue\":\"1024\","
                + "\"mainMemberMobile\":\"13800138000\",\"isMainMember\":0,\"maxMembersNum\":5,\"used\":224,\"isOrder\":0,"
                + "\"members\":[{\"mobileNumber\":\"13800138000\",\"limit\":\"-1\"},{\"mobileNumber\":\"13900139000\",\"limit\":\"100\"}]}");
        Activity given = Screens.start(new Intent("com.welveren.gmcchh.FLOW_GIVEN"));
        idleUntil(() -> Screens.texts(given).contains("13900139000"));
        assertTrue(Screens.texts(given).contains("限额 100.00M"));
    }

    /** The old housekeeper's tool "流量小贴士" opens the tips page, which loads its six pictures. */
    @Test
    public void housekeeperToolOpensTheFlowTips() throws Exception {
        Activity keeper = open(CalleRenActivity.class);
        GridView tools = keeper.findViewById(R.id.gvFlowTools);
        tools.performItemClick(tools.getAdapter().getView(1, null, tools), 1, 1);
        Activity tips = Screens.next(keeper);
        ImageView last = tips.findViewById(R.id.ivFlow6);
        idleUntil(() -> last.getDrawable() != null && tips.findViewById(R.id.loading_container).getVisibility() == View.GONE);
        assertTrue(Screens.texts(tips).contains("流量小贴士"));
    }

    /** Function code 003_008, handed to home, opens the card change page after sign-in, for its code 051. */
    @Test
    public void cardChangeOpensByItsFunctionCodeAfterSignIn() throws Exception {
        server.answer("305_004_001_001", OK + "\"retCode\":\"0000\",\"respData\":{\"url\":\"http://wap.example/card\"}}")
                .answer("000_000_001_001", OK + "\"city\":\"广州\",\"brand\":\"全球通\",\"state\":\"1\",\"tokenId\":\"t1\"}");
        Activity home = Screens.home();
        home.sendBroadcast(new Intent("external_key").putExtra("js_jump_func_code_key", "GMCCAPP_003_008"));
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity login = Screens.next(home);
        ((EditText) login.findViewById(R.id.edit_number)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_dymic_password)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        idleUntil(() -> GmcchhApplication.getInstance().getUserInfo().isLogined());
        ChangingCardActivity card = (ChangingCardActivity) Screens.next(login);
        idleUntil(() -> "http://wap.example/card".equals(shadowOf(card.webView).getLastLoadedUrl()));
        String sent = server.requests().stream().filter(r -> r.startsWith("GMCCAPP_305_004_001_001 ")).findFirst().get();
        assertTrue(ResponseDecoder.decode(GmcchhApplication.getInstance().getLoginName(), sent.split(" ")[1]).contains("\"code\":\"051\""));
    }

    /** Below Android 13 the new housekeeper closes on the app's logout broadcast, and not on one sent by another installed app. */
    @Test
    public void newHousekeeperClosesOnTheLogoutOfTheAppOnly() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            Activity keeper = open(CalleRenNewActivity.class);
            PackageInfo otherApp = new PackageInfo();
            otherApp.packageName = "com.example.other";
            shadowOf(keeper.getPackageManager()).installPackage(otherApp);
            keeper.createPackageContext("com.example.other", 0).sendBroadcast(new Intent("loginout_action"));
            shadowOf(keeper.getMainLooper()).idle();
            assertFalse(keeper.isFinishing());

            keeper.sendBroadcast(new Intent("loginout_action"));
            shadowOf(keeper.getMainLooper()).idle();
            assertTrue(keeper.isFinishing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
