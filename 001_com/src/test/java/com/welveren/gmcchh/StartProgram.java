package com.welveren.gmcchh;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;

import com.welveren.gmcchh.ui.home.StartUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.CarrierServer;

/**
 * The README's start command: the carrier stand-in with the sample data of stubs/standin/data, then the
 * app from its launcher screen, and HomeActivity behind the start check; prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void run() throws Exception {
        CarrierServer server = new CarrierServer(new File("stubs/standin/data")).start(0);
        server.pointAppAtIt();
        try {
            // installed apps carry a signing certificate; this one is not the carrier's, so the start check fails
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                    .signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
            Activity startUp = Robolectric.buildActivity(StartUpActivity.class).setup().get();
            // the user allows what the start screen asks for
            String[] asked = shadowOf(startUp).getLastRequestedPermission().requestedPermissions;
            shadowOf(startUp.getApplication()).grantPermissions(asked);
            startUp.onRequestPermissionsResult(1000, asked, new int[asked.length]);
            idle();
            System.out.println("== StartUpActivity: " + Screens.texts(startUp));
            System.out.println("   next: " + shadowOf(startUp).peekNextStartedActivity());
            Activity home = Screens.home();
            idle();
            System.out.println("== HomeActivity: " + Screens.texts(home));
            System.out.println("== requests to the stand-in: " + server.requests().size());
            assertFalse(Screens.texts(home).isEmpty());
        } finally {
            server.stop();
        }
    }

    private static void idle() {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
