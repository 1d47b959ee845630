package com.welveren.gmcchh.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.chinaMobile.epaysdk.activity.CMEpayActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** WeChat pay's answer comes back to the app and reaches the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void weChatsPaidAnswerReachesThePayScreenWhichReportsPaid() throws Exception {
        // the pay screen is open while WeChat pays
        ActivityController<CMEpayActivity> pay = Robolectric.buildActivity(CMEpayActivity.class).setup();
        // WeChat answers the PayReq at the wxapi entry, by its class name
        ComponentName entry = new ComponentName(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(entry, 0).exported);
        Activity answered = Screens.start(new Intent().setComponent(entry)
                .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, PayReq.COMMAND_PAY_BY_WX)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK));
        assertTrue(answered.isFinishing());
        Intent toPayScreen = shadowOf(answered).getNextStartedActivity();
        assertEquals(CMEpayActivity.class.getName(), toPayScreen.getComponent().getClassName());
        pay.newIntent(toPayScreen);
        assertTrue(pay.get().isFinishing());
        assertEquals("2", shadowOf(pay.get()).getResultIntent().getStringExtra("result"));
    }
}
