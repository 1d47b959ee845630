package com.welveren.gmcchh.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.os.Process;

import com.bumptech.glide.request.Request;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.framework.glide.GlideImageLoader;
import com.welveren.gmcchh.framework.glide.GlideLoadConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

/** The start: splash, permissions, the session call and the tamper check, which fails in this build. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void startAsksPermissionsCallsSessionAndTheCheckStopsTheProcess() throws Exception {
        start("{\"result\":\"000\",\"sessionId\":\"s1\",\"sessionKey\":\"k1\",\"isLogined\":\"1\"}");
    }

    @Test
    public void aRefusedSessionWithAForeignDigestStopsTheProcessToo() throws Exception {
        start("{\"result\":\"999\",\"desc\":\"\",\"APPMD5\":\"0123456789abcdef0123456789abcdef\"}");
    }

    /** Launches the app, grants the permissions it asks for and waits for the check after the session call. */
    private void start(String sessionAnswer) throws Exception {
        server.answer("000_000_000_000", sessionAnswer);
        // the APK is signed, here with a test key that is not the carrier's
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0102")};
        Activity start = Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains("android.permission.READ_PHONE_STATE"));
        shadowOf(app).grantPermissions(asked);
        start.onRequestPermissionsResult(1000, asked, new int[asked.length]);
        StandInServer.idleUntil(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("GMCCAPP_000_000_000_000", server.requests().get(0).split(" ")[0]);
    }

    @Test
    public void theSplashLoaderStartsALoadThatFadesTheImageIn() {
        ImageView splash = new ImageView(RuntimeEnvironment.getApplication());
        GlideImageLoader.loadResource(splash, R.drawable.start_up_bg,
                new GlideLoadConfig.Builder().setTransitionOptions(view -> view.setAlpha(1f)).build());
        assertTrue(splash.getTag() instanceof Request);
    }

    @Test
    public void guideSwipedPastItsLastPageReachesHome() {
        Activity guide = Screens.start(new Intent("com.welveren.gmcchh.GUIDANCE"));
        ViewPager pager = guide.findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 100, 0));
        assertTrue(guide.isFinishing());
        assertTrue(Screens.next(guide) instanceof HomeActivity);
    }
}
