package com.welveren.gmcchh.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.UserInfoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.mailbox.MailBoxDao;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;

/** The notice screens (nothing in the app starts them: started by class) and the mailbox's system news. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Rule
    public StandInServer server = new StandInServer();

    private static final String NOTICE = "{\"noticeid\":\"N1\",\"title\":\"系统升级公告\",\"content\":\"<b>今晚</b>升级\","
            + "\"startedtime\":\"2026-12-15\",\"endtime\":\"2026-12-31\"}";

    @Test
    public void latestNoticesListAndOpenOne() throws Exception {
        server.answer("NOTICE_LIST", "{\"result\":\"000\",\"desc\":\"\",\"notices\":[" + NOTICE + "]}");
        Screens.home();
        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LatestNoticeActivity.class));
        StandInServer.idleUntil(() -> Screens.texts(list).contains("系统升级公告"));
        ListView rows = list.findViewById(android.R.id.list);
        rows.performItemClick(null, 1, 1);
        Activity detail = Screens.next(list);
        assertEquals(LastNoticeDetailActivity.class, detail.getClass());
        assertTrue(Screens.texts(detail).contains("今晚升级"));
    }

    @Test
    public void sysNewsListMarksAllItsMailsRead() throws Exception {
        String phone = "13800138000";
        UserInfoBean user = new UserInfoBean();
        user.setNumber(phone);
        GmcchhApplication.getInstance().setUserInfo(user);
        String mail = "{\"mailId\":\"m%s\",\"mailType\":\"2\",\"title\":\"关怀%s\",\"content\":\"天冷加衣\",\"beginTime\":\"20200101000000\","
                + "\"endTime\":\"20991231235959\",\"createdTime\":2026120112000%s,\"remindType\":\"4\"}";
        server.answer("404_003_001_002", "{\"result\":\"000\",\"desc\":\"\",\"systemTime\":20260101000000,\"mailbox\":["
                + String.format(mail, 1, 1, 1) + "," + String.format(mail, 2, 2, 2) + "]}");
        MailBoxDao dao = new MailBoxDao();
        Activity home = Screens.home();
        StandInServer.idleUntil(() -> dao.countUnread(phone) == 2);
        home.findViewById(R.id.ivShare).performClick();
        Activity types = Screens.next(home);
        Thread.sleep(600); // IntentRouter ignores a start within 500 ms of the last one
        ListView kinds = types.findViewById(R.id.lv_mailBoxList);
        for (int i = 0; i < kinds.getCount(); i++) {
            if ("2".equals(((MailBoxItemBean) kinds.getItemAtPosition(i)).getMailType())) {
                kinds.performItemClick(null, i, i);
            }
        }
        Activity care = Screens.next(types);
        assertTrue(Screens.texts(care).contains("关怀2"));
        assertEquals(0, dao.countUnread(phone));
        assertTrue(dao.queryByPhone(phone).get(1).getReadTime() > 0);
    }

}
