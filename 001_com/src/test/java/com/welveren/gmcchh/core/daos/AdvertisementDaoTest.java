package com.welveren.gmcchh.core.daos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.callback.Callback;
import app.net.ResultCallback;
import app.request.NetworkRequest;

/** A DAO's request reaches the carrier stand-in and its reply reaches the DAO's callback. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementDaoTest {

    @Rule
    public StandInServer server = new StandInServer();

    private final List<Object> results = new ArrayList<>();

    /** Records what a network request's callback receives. */
    private final Callback<Object> recorder = new Callback<Object>() {
        @Override
        public void onSuccess(Object result) {
            results.add(result);
        }

        @Override
        public void onError(com.welveren.gmcchh.framework.network.client.entity.ErrorBean error) {
            results.add(error);
        }
    };

    private void load() {
        AdvertisementDao dao = new AdvertisementDao(RuntimeEnvironment.getApplication());
        dao.refreshCacheKey();
        dao.loadAdvertisements(true, false, dao.cacheKey, new ResultCallback<List<ProductInfo>>() {
            @Override
            public void onSuccess(List<ProductInfo> result) {
                results.add(result);
            }

            @Override
            public void onError(ErrorBean error) {
                results.add(error);
            }
        });
        StandInServer.idleUntil(() -> !results.isEmpty());
    }

    @Test
    public void bannersComeFromTheStandIn() throws Exception {
        server.answer("305_003_001_001", "{\"result\":\"000\",\"desc\":\"\",\"lastCheckTime\":\"7\",\"data\":["
                + "{\"code\":\"A1\",\"name\":\"流量包\",\"imageurl\":\"http://img.example/a.png\",\"type\":\"1\",\"relationid\":\"R1\","
                + "\"urlobj\":{\"url\":\"http://wap.example/a\",\"power\":\"0\",\"channelId\":\"c\"}}]}");
        load();
        assertTrue(server.requests().get(0).startsWith("GMCCAPP_305_003_001_001 "));
        ProductInfo banner = ((List<ProductInfo>) results.get(0)).get(0);
        assertEquals("流量包", banner.name);
        assertEquals("http://wap.example/a", banner.remark);
    }

    @Test
    public void aNoChangeReplyShowsTheCachedBanners() throws Exception {
        server.answer("305_003_001_001", "{\"result\":\"000\",\"desc\":\"\",\"lastCheckTime\":\"7\",\"data\":["
                + "{\"code\":\"A1\",\"name\":\"流量包\",\"imageurl\":\"\",\"type\":\"1\",\"relationid\":\"R1\"}]}");
        load();
        results.clear();
        // "101": nothing changed since lastCheckTime, so the banners come from the cached reply
        server.answer("305_003_001_001", "{\"result\":\"101\",\"desc\":\"\",\"lastCheckTime\":\"7\"}");
        load();
        assertEquals("流量包", ((List<ProductInfo>) results.get(0)).get(0).name);
    }

    @Test
    public void aFailureResultReachesOnError() throws Exception {
        server.answer("305_003_001_001", "{\"result\":\"999\",\"desc\":\"系统繁忙\"}");
        load();
        assertTrue(results.get(0) instanceof ErrorBean);
    }

    @Test
    public void aSecond010AfterSigningInAgainReachesOnError() throws Exception {
        // a request with auto-retry (the push token activation) signs in again after a 010 and is resent once
        server.answer("404_003_001_003", "{\"result\":\"010\",\"desc\":\"会话超时\"}")
                .answer("000_000_000_000", "{\"result\":\"000\",\"desc\":\"\"}");
        DescDao dao = new DescDao();
        NetworkRequest request = dao.createRequest();
        request.setAutoRetry(true);
        request.setCallback(recorder);
        dao.execute(request);
        StandInServer.idleUntil(() -> !results.isEmpty());
        assertEquals(2, server.requests().stream().filter(r -> r.startsWith("GMCCAPP_404_003_001_003 ")).count());
        assertEquals("010", ((com.welveren.gmcchh.framework.network.client.entity.ErrorBean) results.get(0)).getErrorCode());
    }

    @Test
    public void aFailureResultOfAFromCacheRequestReachesOnError() throws Exception {
        server.answer("430_010_001_001", "{\"result\":\"999\",\"desc\":\"系统繁忙\"}");
        ConsumptionSituationDao2 dao = new ConsumptionSituationDao2();
        NetworkRequest request = dao.createRequest();
        request.setCacheable(true);
        request.setFromCache(true);
        request.setCallback(recorder);
        dao.execute(request);
        StandInServer.idleUntil(() -> !results.isEmpty());
        assertEquals("999", ((com.welveren.gmcchh.framework.network.client.entity.ErrorBean) results.get(0)).getErrorCode());
    }

    @Test
    public void aReplyToARequestWithoutCallbackIsNotAskedForAgain() throws Exception {
        server.answer("404_003_001_003", "{\"result\":\"000\",\"desc\":\"\"}");
        DescDao dao = new DescDao();
        dao.execute(dao.createRequest());
        for (int i = 0; i < 3; i++) {
            long end = System.currentTimeMillis() + 500;
            StandInServer.idleUntil(() -> System.currentTimeMillis() > end);
            // the limiter asks again after 500 ms on the main looper
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(1, server.requests().size());
    }

    @Test
    public void theMailQuerySendsTheGivenNumberAtTheCurrentTime() throws Exception {
        MailDao dao = new MailDao();
        dao.loadMailNums("13912345678", null);
        List<String> bodies = new ArrayList<>();
        dao.requestQueue.cancelAll(queued -> {
            try {
                return bodies.add(new String(queued.getBody(), "UTF-8"));
            } catch (AuthFailureError | java.io.UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(bodies.get(0).contains("<UID>13912345678</UID>"));
        assertTrue(bodies.get(0).contains("<timestamp>" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())));
    }
}
