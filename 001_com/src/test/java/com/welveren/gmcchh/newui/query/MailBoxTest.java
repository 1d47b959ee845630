package com.welveren.gmcchh.newui.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welveren.gmcchh.widget.MailBoxDialog;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.UserInfoBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.mailbox.MailBoxDao;

import java.time.Duration;

/** The mailbox: mails pulled at sign-in, listed by type, opened, deleted. */
@RunWith(RobolectricTestRunner.class)
public class MailBoxTest {

    static final String PHONE = "13800138000";

    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void signIn() {
        UserInfoBean user = new UserInfoBean();
        user.setNumber(PHONE);
        GmcchhApplication.getInstance().setUserInfo(user);
    }

    static String mail(String id, String title, String remindType) {
        return "{\"mailId\":\"" + id + "\",\"mailType\":\"1\",\"title\":\"" + title + "\",\"content\":\"充100送20\","
                + "\"beginTime\":\"20200101000000\",\"endTime\":\"20991231235959\",\"createdTime\":2026120112000" + id.length()
                + ",\"remindType\":\"" + remindType + "\"}";
    }

    @Test
    public void pulledMailsAreListedOpenedAndDeleted() throws Exception {
        server.answer("404_003_001_002", "{\"result\":\"000\",\"desc\":\"\",\"systemTime\":20260101000000,\"mailbox\":["
                + mail("m1", "话费优惠", "4") + "," + mail("m22", "流量优惠", "4") + "]}");
        MailBoxDao dao = new MailBoxDao();
        Activity home = Screens.home();
        StandInServer.idleUntil(() -> dao.countUnread(PHONE) == 2);
        home.findViewById(R.id.ivShare).performClick();
        Activity types = Screens.next(home);
        assertTrue(Screens.texts(types).contains("流量优惠"));

        FlowTest.click(types, "流量优惠");
        Activity list = Screens.next(types);
        assertTrue(Screens.texts(list).contains("话费优惠"));
        FlowTest.click(list, "话费优惠");
        assertEquals(1, dao.countUnread(PHONE));

        FlowTest.tap(list.findViewById(R.id.txtview_header_right2));
        FlowTest.tap(list.findViewById(R.id.tv_mailBoxListCancelChooseAll));
        FlowTest.tap(list.findViewById(R.id.tv_mailBoxListDel));
        assertTrue(dao.queryByPhone(PHONE).isEmpty());
    }

    @Test
    public void popupMailShowsOnHomeAndItsNotificationOpensTheMail() throws Exception {
        server.answer("404_003_001_002", "{\"result\":\"000\",\"desc\":\"\",\"systemTime\":20260101000000,\"mailbox\":["
                + mail("m1", "流量优惠", "3").replace("\"mailId\"", "\"funcCode\":\"GMCCAPP_001_003\",\"mailId\"") + "]}");
        Activity home = Screens.home();
        StandInServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the popup is posted 100 ms on
            return ShadowDialog.getLatestDialog() instanceof MailBoxDialog;
        });
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_mailBoxDialogTitle);
        assertEquals("流量优惠", title.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("流量优惠", shadowOf(notification).getContentTitle().toString());
        notification.contentIntent.send();
        StandInServer.idleUntil(() -> new MailBoxDao().countUnread(PHONE) == 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.welveren.gmcchh.CalleRen", opened.getAction());
    }
}
