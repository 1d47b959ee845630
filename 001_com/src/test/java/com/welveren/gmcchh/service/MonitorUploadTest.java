package com.welveren.gmcchh.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.telnonix.monitorservice.AbsMonitor;
import com.telnonix.monitorservice.MonitorService;
import com.welveren.gmcchh.StandInServer;
import com.welveren.mobile.util.MonitorServiceStarter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.LocalSocks;
import standin.SensorServer;

/** The network monitor asks its servers (a stand-in) for its switches, reports itself and runs its monitors. */
@RunWith(RobolectricTestRunner.class)
public class MonitorUploadTest {

    @Rule
    public StandInServer server = new StandInServer();

    private final SensorServer sensor = new SensorServer();
    private final LocalSocks socks = new LocalSocks();
    private ServiceController<MonitorService> service;

    @After
    public void stopStandIns() throws Exception {
        MonitorService.setToStopService(true);
        service.destroy();
        sensor.stop();
        socks.stop();
    }

    @Test
    public void monitorsRunAndTheReportsReachItsServers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a phone with a SIM, whose user allowed what the monitor reads
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // the setting that points the monitor's fixed addresses (port 9009) at the stand-in, which the JVM trusts
        sensor.start().trustIt();
        socks.start().route(9009, sensor.port()).pointAppAtIt();

        MonitorServiceStarter.startMonitorService(app);
        Intent started = shadowOf(app).getNextStartedService();
        // returns once the monitor thread asked for the switches and started the monitors
        service = Robolectric.buildService(MonitorService.class, started).create().startCommand(0, 1);

        assertTrue(((AbsMonitor) MonitorService.getMonitor(MonitorService.MONITOR_SERVICE_UPLOAD_MONITOR)).isRunning());
        assertTrue(sensor.requests().contains("GET /SensorServer/json2/getAppSystemData.do?type=2 "));
        assertTrue(sensor.requests().contains("GET /SensorMobile/index/query_sdk_upload_black.do?version=533"
                + "&host_app=com.welveren.gmcchh&user_id=860000000000001 "));
        assertTrue(sensor.requests().contains("GET /SensorMobile/index/new_appcollectnum.do?process=com.welveren.gmcchh"
                + "&version=533 "));
        assertTrue(socks.targets().contains("203.0.113.10:9009"));
    }
}
