package com.welveren.gmcchh.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The speed test (started by its action, as the older flow screen starts it) and its share screen. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void speedTestDownloadsFromTheConfiguredServersThenSharesTheResult() throws Exception {
        // the test servers come from the config reply; the stand-in serves the download
        server.answer("API", "{\"rsp\":{\"code\":0},\"plain\":{\"body\":{\"ipAddr\":"
                + "[\"http://speed.example/file?servicename=GMCCAPP_SPEED_FILE\"]}}}")
                .answer("SPEED_FILE", new String(new char[256 * 1024]).replace('\0', '0'));
        Activity speed = Screens.start(new Intent("com.welveren.gmcchh.SpeedTestActivity"));
        StandInServer.idleUntil(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return shadowOf(speed).peekNextStartedActivity() != null;
        });
        assertTrue(server.requests().get(0).startsWith("GMCCAPP_API {\"code\":\"047\""));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GMCCAPP_SPEED_FILE")));
        Activity share = Screens.next(speed);
        assertTrue(Screens.texts(share).contains("Kbps") || Screens.texts(share).contains("Mbps"));
        share.findViewById(R.id.speedTestStart).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the WeChat button shares to WeChat
        WXAPIFactory.wxAppSupportAPI = 0x21020001;
        ShadowDialog.getLatestDialog().findViewById(R.id.ivMicroChannel).performClick();
        assertEquals(1, WXAPIFactory.sentRequests.size());
    }
}
