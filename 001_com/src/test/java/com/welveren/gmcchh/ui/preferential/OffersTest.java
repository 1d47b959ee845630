package com.welveren.gmcchh.ui.preferential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;

import codec.ResponseDecoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The offers tab and the offer screens. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    @Rule
    public StandInServer server = new StandInServer();

    static void login(String number) {
        UserInfoBean info = new UserInfoBean();
        info.setNumber(number);
        GmcchhApplication.getInstance().setUserInfo(info);
    }

    /** Decoded bodies of the requests for a service code, joined. */
    static String sent(StandInServer server, String code) {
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
        server.answer("430_001_001_002", "{\"result\":\"000\",\"desc\":\"\",\"lastCheckTime\":\"1\",\"youhui\":["
                + "{\"code\":\"Y1\",\"name\":\"充100送20\",\"serialNo\":\"1\",\"category\":\"2\",\"introduction\":\"限时\",\"endTimeRaw\":\"20991231235959\"}]}");
        server.answer("430_001_001_003", "{\"result\":\"111\",\"desc\":\"\",\"quantity\":\"3\"}");
        login("13800000001");
        Activity home = Screens.home();
        home.findViewById(R.id.toolbar_tab4).performClick();
        StandInServer.idleUntil(() -> Screens.texts(home).contains("充100送20"));
        assertTrue(Screens.texts(home).contains("流量优惠"));
        assertTrue(Screens.texts(home).contains("3"));

        // 子分类: a category-2 offer opens its own list of offers
        server.answer("430_001_001_002", "{\"result\":\"000\",\"desc\":\"\",\"parentObj\":{\"parentName\":\"充值专区\"},"
                + "\"youhui\":[{\"code\":\"Y2\",\"name\":\"充50送5\",\"serialNo\":\"1\",\"category\":\"1\",\"endTimeRaw\":\"20991231235959\"}]}");
        ListView offers = (ListView) ((PullToRefreshListView) home.findViewById(R.id.llContent).findViewById(R.id.pull_refresh_list)).getRefreshableView();
        offers.performItemClick(null, 1, 0);
        Activity sub = Screens.next(home);
        StandInServer.idleUntil(() -> Screens.texts(sub).contains("充50送5"));
        assertTrue(Screens.texts(sub).contains("充值专区"));
        assertTrue(sent(server, "430_001_001_002").contains("\"parentCode\":\"Y1\""));

        // 我的收藏
        server.answer("430_001_001_003", "{\"result\":\"000\",\"desc\":\"\",\"youhui\":["
                + "{\"code\":\"Y3\",\"name\":\"收藏的优惠\",\"serialNo\":\"1\",\"category\":\"1\"}]}");
        Thread.sleep(600); // IntentRouter lets one screen start each 500 ms
        home.findViewById(R.id.rlCollect).performClick();
        Activity collect = Screens.next(home);
        StandInServer.idleUntil(() -> Screens.texts(collect).contains("收藏的优惠"));
    }
}
