package com.welveren.gmcchh.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.cdma.CdmaCellLocation;

import com.calnenix.mobile.analytics.CalnenixDataCollector;
import com.telnonix.dao.CellBean;
import com.telnonix.exception.volte.CalCallConnectRunnable;
import com.telnonix.exception.volte.QueryAgain;
import com.telnonix.exception.volte.VoLTEKpiBean;
import com.telnonix.monitorservice.MonitorService;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.AccessTokenBean;
import com.welveren.gmcchh.core.beans.AuthenticationInfoBean;
import com.welveren.mobile.util.MonitorServiceStarter;
import com.welveren.mobile.util.SharedPrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import standin.LocalSocks;
import standin.SensorServer;

/** The network monitor, started once the user is logged in. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void autoLoginOnHomeStartsTheMonitorService() throws Exception {
        server.answer("000_000_001_001", "{\"result\":\"000\",\"desc\":\"\",\"city\":\"广州\",\"brand\":\"全球通\","
                + "\"state\":\"0\",\"tokenId\":\"t1\"}");
        Context app = RuntimeEnvironment.getApplication();
        // the start screen's SSO check found this phone's number, and the user allowed auto-login
        AuthenticationInfoBean auth = new AuthenticationInfoBean();
        auth.setMobileNumber("13800000000");
        GmcchhApplication.getInstance().setAuthenticationInfo(auth);
        AccessTokenBean token = new AccessTokenBean();
        token.setToken("sso-token");
        GmcchhApplication.getInstance().setAccessToken(token);
        SharedPrefsUtil.saveBoolean(app, "authentication_login_key", true);

        Screens.home();
        StandInServer.idleUntil(() -> GmcchhApplication.getInstance().getUserInfo().isLogined());
        assertTrue(CalnenixDataCollector.getInstance().getEvents().stream().anyMatch(e -> e.path.equals("登录")));
        Intent started = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (MonitorService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        assertEquals(MonitorService.class.getName(), started.getComponent().getClassName());

        // no mobile network here: the service comes up and starts no monitor (its servers are never called)
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Robolectric.buildService(MonitorService.class, started).create().startCommand(0, 1);
        assertTrue(MonitorService.isWork);
    }

    @Test(timeout = 30000) // a start that waits forever is cut here and fails below
    public void theServersOffSwitchStopsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the monitor's servers (a stand-in at its fixed address) turn it off for its version, 533
        SensorServer sensor = new SensorServer().answer("/SensorServer/json2/getAppSystemData.do", "{\"data2\":[{\"533\":\"0\"}]}");
        LocalSocks socks = new LocalSocks();
        try {
            sensor.start().trustIt();
            socks.start().route(9009, sensor.port()).pointAppAtIt();
            MonitorServiceStarter.startMonitorService(app);
            ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class,
                    shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            assertTrue(sensor.requests().contains("GET /SensorServer/json2/getAppSystemData.do?type=2 "));
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
            service.destroy();
            assertNull("it does not start itself again", shadowOf(app).getNextStartedService());
        } finally {
            sensor.stop();
            socks.stop();
        }
    }

    @Test(timeout = 30000) // a start that waits forever is cut here and fails below
    public void aSwitchServerThatIsSlowToAnswerDoesNotHoldUpTheStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorServer sensor = new SensorServer().answer("/SensorServer/json2/getAppSystemData.do", "{\"data2\":[{\"533\":\"0\"}]}");
        LocalSocks socks = new LocalSocks();
        // the monitor's server takes the connection but answers only when the test lets it through
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            sensor.start().trustIt();
            socks.start().route(9009, slow.getLocalPort()).pointAppAtIt();
            MonitorServiceStarter.startMonitorService(app);
            long start = System.currentTimeMillis();
            ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class,
                    shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            assertTrue("the start came back in time", System.currentTimeMillis() - start < 15000);
            assertFalse("and before the answer", shadowOf(service.get()).isStoppedBySelf());
            try (Socket in = slow.accept(); Socket out = new Socket(InetAddress.getLoopbackAddress(), sensor.port())) {
                for (Socket[] way : new Socket[][] {{in, out}, {out, in}}) {
                    new Thread(() -> {
                        try {
                            way[0].getInputStream().transferTo(way[1].getOutputStream());
                        } catch (IOException closed) {
                        }
                    }).start();
                }
                StandInServer.idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
            }
            service.destroy();
        } finally {
            sensor.stop();
            socks.stop();
        }
    }

    @Test
    public void aCdmaCellWhoseNetworkIdIsUnknownIsRead() {
        // a CDMA phone on operator 46003 whose cell gives no network id yet (-1)
        CellBean cell = CellBean.fromCellLocation("46003", new CdmaCellLocation());
        assertEquals(460, cell.mcc);
        assertEquals(-1, cell.mnc);
    }

    @Test
    public void aWithheldCallInTheCallLogDoesNotStopTheConnectTimeCheck() {
        // after an incoming call whose number was not known, the call log holds a withheld call (no number)
        // and, older, the call itself: 20 s connected, ended just now
        long end = System.currentTimeMillis();
        MatrixCursor log = new MatrixCursor(new String[] {CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION});
        log.addRow(new Object[] {null, end - 1000, 0});
        log.addRow(new Object[] {"13800000000", end - 30000, 20});
        ShadowContentResolver.registerProviderInternal("call_log", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return log; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        VoLTEKpiBean call = new VoLTEKpiBean();
        call.callStartTime = end - 30000;
        call.callEndndTime = end;
        List<VoLTEKpiBean> connected = new ArrayList<>();
        CalCallConnectRunnable check = new CalCallConnectRunnable(RuntimeEnvironment.getApplication(), call, new QueryAgain() {
            @Override public void queryAgain(Runnable query) { }
            @Override public void onChanged(VoLTEKpiBean k) { }
        }, end - 5000, null);
        check.setEndCalListener((haveConnected, bean, time, signal) -> connected.add(bean));
        check.run();
        assertEquals(1, connected.size());
        assertEquals(end - 20000, connected.get(0).callConnectTime);
    }
}
