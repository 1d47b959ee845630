package com.welveren.gmcchh.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.IntentRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The timed data package: category screen, search, product detail, then its day grid. */
@RunWith(RobolectricTestRunner.class)
public class ProductTimedFlowTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** Category screen, a search for the timed package, then its detail screen. */
    Activity openTimedDetail() throws Exception {
        server.answer("520_010_001_003", ProductAreaTest.OK + "\"product\":[{\"code\":\"LLKC\",\"name\":\"流量快车\",\"shortIntroduction\":\"\","
                + "\"lowerPrice\":\"10\",\"lowerPriceUnit\":\"元\",\"image\":\"\"}]}")
                .answer("406_004_001_002", ProductAreaTest.OK + "\"markedWord\":\"\",\"product\":{\"name\":\"流量快车\",\"brand\":\"\",\"city\":\"\",\"price\":\"10\","
                + "\"introduction\":\"\",\"code\":\"GMCCAPP_LLKC\",\"image\":\"\",\"isIntroductionType\":\"0\",\"sonproduct\":[{\"code\":\"S1\",\"price\":\"10\"}]},"
                + "\"shareObj\":{\"shareDesc\":\"\",\"shareTitle\":\"\",\"shareUrl\":\"\",\"sharePic\":\"\"}}")
                .answer("430_006_001_001", ProductAreaTest.OK + "\"LLKCTiming\":{\"prodid\":\"S1\",\"isOrder\":\"true\",\"commName\":\"流量快车\","
                + "\"timeSection\":\"30天\",\"commCode\":\"S1\",\"effectTime\":\"2026年12月01日~2026年12月30日\",\"allDay\":\"30\",\"usedDay\":\"12\"}}");
        Activity sub = ProductAreaTest.openProduct(server, "GMCCAPP_002_010");
        ListView list = ((PullToRefreshListView) sub.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        IntentRouter.getInstance().resetLastLaunchTime();
        list.getAdapter().getView(1, null, list).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Activity search = Screens.next(sub);
        EditText edit = search.findViewById(R.id.edit_seacrh);
        edit.setText("流量");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StandInServer.idleUntil(() -> Screens.texts(search).contains("流量快车"));
        IntentRouter.getInstance().resetLastLaunchTime();
        RoamingTest.clickItem(search, "流量快车");
        return Screens.next(search);
    }

    @Test
    public void orderedTimedPackageShowsItsUsedAndRemainingDays() throws Exception {
        Activity detail = openTimedDetail();
        TextView timed = detail.findViewById(R.id.tv_product_timeingfow_detail);
        StandInServer.idleUntil(() -> timed.getTag() != null);
        assertTrue(Screens.texts(detail).contains("生效时间：2026年12月01日"));
        IntentRouter.getInstance().resetLastLaunchTime();
        timed.performClick();
        Activity days = Screens.next(detail);
        assertTrue(days.getClass().getName().endsWith("ProductTimgFlowDetailActivity"));
        assertEquals("12", ((TextView) days.findViewById(R.id.tv_tingming_flow_yyts)).getText().toString());
        assertEquals("18", ((TextView) days.findViewById(R.id.tv_tingming_flow_syts)).getText().toString());
        assertEquals("2026年12月01日", ((TextView) days.findViewById(R.id.tv_tingming_flow_starttime)).getText().toString());
        assertEquals("30天", ((TextView) days.findViewById(R.id.tv_tingming_flow_ktsd)).getText().toString());
        ListView grid = days.findViewById(R.id.lv_tingming_flow);
        assertEquals(6, grid.getAdapter().getCount() - grid.getHeaderViewsCount()); // 30 days, five a row
    }

    @Test
    public void theTimedStateLeavesTheLoadingLayerHiddenWhenThePageFailedFirst() throws Exception {
        Activity detail = openTimedDetail();
        StandInServer.idleUntil(() -> ProductAreaTest.asked(server, "430_006_001_001"));
        WebView page = detail.findViewById(R.id.webview);
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "", "http://wap.example/p");
        TextView timed = detail.findViewById(R.id.tv_product_timeingfow_detail);
        StandInServer.idleUntil(() -> timed.getTag() != null);
        assertEquals(View.GONE, detail.findViewById(R.id.rlLonding).getVisibility());
    }
}
