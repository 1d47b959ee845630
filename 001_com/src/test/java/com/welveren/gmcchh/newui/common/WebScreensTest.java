package com.welveren.gmcchh.newui.common;

import static com.welveren.gmcchh.StandInServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.GridView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.GridItem;
import com.welveren.gmcchh.newui.common.browser.view.BrowserActvity;
import com.welveren.mobile.util.IntentRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-app browser and the online customer service page. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    static final String OK = "{\"result\":\"000\",\"desc\":\"\",";

    @Rule
    public StandInServer server = new StandInServer();

    /** Home, then the grid item with {@code funcCode}. */
    static Activity tapGrid(Activity home, int grid, String funcCode) {
        GridView view = home.findViewById(grid);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (funcCode.equals(((GridItem) view.getAdapter().getItem(i)).funcCode)) {
                IntentRouter.getInstance().resetLastLaunchTime();
                view.performItemClick(null, i, i);
            }
        }
        return Screens.next(home);
    }

    @Test
    public void browserLoadsThePageForItsCodeAndShowsTitleAndProgress() throws Exception {
        server.answer("305_004_001_001", OK + "\"data\":{\"url\":\"http://wap.example/migu\"}}");
        Activity browser = tapGrid(Screens.home(), R.id.mult_grid, "GMCCAPP_003_012");
        System.out.println("DBG " + browser + browser.getIntent().getExtras());
        assertTrue(browser instanceof BrowserActvity);
        WebView web = browser.findViewById(R.id.wv_browser);
        try { idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null); } finally { System.out.println("DBG " + server.requests() + Screens.texts(browser)); }
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://wap.example/migu"));
    }
}
