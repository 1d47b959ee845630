package com.welveren.gmcchh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.CarrierServer;

/** The carrier stand-in for one test: answers come from {@link #answer}, requests are kept. */
public class StandInServer extends ExternalResource {

    private File dataDir;
    private CarrierServer server;

    @Override
    protected void before() throws IOException {
        dataDir = Files.createTempDirectory("standin").toFile();
        server = new CarrierServer(dataDir).start(0);
        server.pointAppAtIt();
        // a tap in the previous test must not swallow this test's first screen start
        com.welveren.mobile.util.IntentRouter.getInstance().resetLastLaunchTime();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The reply to service code GMCCAPP_{@code code}. */
    public StandInServer answer(String code, String json) throws IOException {
        Files.write(new File(dataDir, "GMCCAPP_" + code + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public List<String> requests() {
        return server.requests();
    }

    /** Runs the main looper until the condition holds (Volley and Rx deliver there), at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
