package com.welveren.gmcchh;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home shell behind the start check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void homeShowsTheFunctionGridAndAsksForBanners() {
        Activity home = Screens.home();
        StandInServer.idleUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("GMCCAPP_305_003_001_001")));
        assertTrue(Screens.texts(home).contains("账单查询"));
    }
}
