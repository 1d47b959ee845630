package com.welveren.gmcchh.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.UserInfoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SMS watch's SmsLoginReceiver follows the number that signs in. */
@RunWith(RobolectricTestRunner.class)
public class SweepReceiverTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void smsWatchReadsTheSmsOfTheNumberThatSignsIn() {
        Activity home = Screens.home();
        GmcchhApplication.getInstance().setUserInfo(user("13800000000"));
        SMSParsingService watch = Robolectric.buildService(SMSParsingService.class).create().startCommand(0, 1).get();
        assertEquals("13800000000", watch.phoneNumber);
        GmcchhApplication.getInstance().setUserInfo(user("13900000000"));
        home.sendBroadcast(new Intent("com.welveren.gmcchh.LOGIN_SUCCESS").putExtra("login_or_logout", true));
        shadowOf(home.getMainLooper()).idle();
        assertEquals("13900000000", watch.phoneNumber);
    }

    private static UserInfoBean user(String number) {
        UserInfoBean user = new UserInfoBean();
        user.setNumber(number);
        return user;
    }
}
