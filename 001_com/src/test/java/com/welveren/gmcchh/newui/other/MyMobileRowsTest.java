package com.welveren.gmcchh.newui.other;

import static com.welveren.gmcchh.StandInServer.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.artifex.mupdfdemo.MuPDFReaderView;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.Screens;
import com.welveren.gmcchh.StandInServer;
import com.welveren.gmcchh.newui.other.coupon.view.CouponActivity;
import com.welveren.mobile.util.IntentRouter;

import com.welveren.gmcchh.widget.RoundedDialog;

import com.welveren.gmcchh.newui.query.invoice.view.InvoiceInquiryHomeActivity;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;

import codec.ResponseDecoder;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/** Member centre, e-invoices and coupons, opened from the rows of the "我的移动" tab. */
@RunWith(RobolectricTestRunner.class)
public class MyMobileRowsTest {

    static final String OK = "{\"result\":\"000\",\"desc\":\"\",";

    @Rule
    public StandInServer server = new StandInServer();

    /** Home, the "我的移动" tab, a tap on {@code row}; the login it asks for signs in and the row's screen opens. */
    Activity openRow(int row) throws Exception {
        server.answer("000_000_001_001", OK + "\"city\":\"深圳\",\"brand\":\"全球通\",\"state\":\"1\",\"tokenId\":\"t1\"}");
        Activity home = Screens.home();
        home.findViewById(R.id.toolbar_tab2).performClick();
        IntentRouter.getInstance().resetLastLaunchTime();
        home.findViewById(row).performClick();
        Activity login = Screens.next(home);
        ((EditText) login.findViewById(R.id.edit_number)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_dymic_password)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        idleUntil(() -> GmcchhApplication.getInstance().getUserInfo().isLogined());
        return Screens.next(login);
    }

    boolean asked(String code) {
        return server.requests().stream().anyMatch(r -> r.startsWith("GMCCAPP_" + code));
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String coupon(String number, String status, String exchange) {
        return "{\"ecouponCode\":\"c" + number + "\",\"ecouponName\":\"十元话费券\",\"ecouponType\":\"1\",\"isAssignment\":\"" + exchange + "\","
                + "\"isExchange\":\"" + exchange + "\",\"expireTime\":\"2027-01-01\",\"ecouponNumber\":\"" + number
                + "\",\"ecouponStatus\":\"" + status + "\"}";
    }

    @Test
    public void couponsAreListedAndAChosenOneIsGivenAndExchanged() throws Exception {
        server.answer("420_001_001_001", OK + "\"ecoupons\":[" + coupon("n1", "1", "0") + "," + coupon("n2", "2", "0") + "]}")
                .answer("420_001_001_002", OK.replace("\"desc\":\"\"", "\"desc\":\"转赠成功\"") + "\"x\":1}")
                .answer("420_001_001_003", OK.replace("\"desc\":\"\"", "\"desc\":\"领取成功\"") + "\"x\":1}");
        Activity coupons = openRow(R.id.myCardBag_rl);
        assertTrue(coupons instanceof CouponActivity);
        idleUntil(() -> find(coupons.findViewById(R.id.vp_contentArea), ListView.class) != null);
        ListView list = find(coupons.findViewById(R.id.vp_contentArea), ListView.class);
        assertEquals(1, list.getAdapter().getCount());
        coupons.findViewById(R.id.tv_btnDonate).performClick();
        assertEquals("请选择电子券哦！", ShadowToast.getTextOfLatestToast());
        shadowOf(coupons.getMainLooper()).idle(); // the buttons take one click per frame
        list.getAdapter().getView(0, null, list).performClick();
        // give: a number that is not 11 digits is refused, a right one is sent
        coupons.findViewById(R.id.tv_btnDonate).performClick();
        EditText number = ShadowDialog.getLatestDialog().findViewById(R.id.et_couponInput);
        number.setText("1390013900");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_middle).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        number.setText("13900139000");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_middle).performClick();
        idleUntil(() -> "转赠成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(coupons.getMainLooper()).idle();
        String body = server.requests().stream().filter(r -> r.startsWith("GMCCAPP_420_001_001_002 ")).findFirst().get();
        assertTrue(ResponseDecoder.decode(GmcchhApplication.getInstance().getLoginName(), body.split(" ")[1]).contains("13900139000"));
        // check (exchange) of the same coupon
        idleUntil(() -> find(coupons.findViewById(R.id.vp_contentArea), ListView.class) != null);
        ListView again = find(coupons.findViewById(R.id.vp_contentArea), ListView.class);
        again.getAdapter().getView(0, null, again).performClick();
        coupons.findViewById(R.id.tv_btnExchange).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_middle).performClick();
        idleUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNonMemberRegistersAndThenSeesLevelAndPrivileges() throws Exception {
        server.answer("510_004_001_001", OK + "\"member\":false,\"registObj\":{\"levelName\":\"普通会员\","
                + "\"levelDesc\":\"注册即成会员\",\"privilegeDesc\":\"享专属特权\"}}")
                .answer("510_004_001_002", OK.replace("\"desc\":\"\"", "\"desc\":\"恭喜成为银卡会员\"") + "\"levelName\":\"银卡会员\"}");
        Activity member = openRow(R.id.rl_memberCenter);
        idleUntil(() -> Screens.texts(member).contains("注册即成会员"));
        server.answer("510_004_001_001", OK + "\"member\":true,\"memberObj\":{\"memberLevel\":\"2\",\"levelName\":\"银卡会员\","
                + "\"memberDesc\":\"再消费100元升级\",\"privilege\":[{\"index\":\"1\",\"title\":\"生日礼包\",\"image\":\"\","
                + "\"url\":\"http://service.example/p\",\"desc\":\"每年一次\"}]}}");
        member.findViewById(R.id.btn_memberApply).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RoundedDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_middle).performClick();
        idleUntil(() -> Screens.texts(member).contains("生日礼包"));
        assertTrue(Screens.texts(member).contains("再消费100元升级"));
        assertTrue(shadowOf(member.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                "com.welveren.gmcchh.UPDATE_MEMBER_LEVELNAME".equals(i.getAction()) && "银卡会员".equals(i.getStringExtra("levelName"))));
        ListView privileges = ((PullToRefreshListView) member.findViewById(R.id.lv_memberPrivilege)).getRefreshableView();
        int position = privileges.getHeaderViewsCount();
        IntentRouter.getInstance().resetLastLaunchTime();
        privileges.performItemClick(privileges.getAdapter().getView(position, null, privileges), position, 0);
        Activity browser = Screens.next(member);
        WebView web = browser.findViewById(R.id.wv_browser);
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://service.example/p?session="));
    }

    static String invoice(String id, String status) {
        return "{\"invoicePrice\":\"58.00\",\"invoiceHead\":\"张三\",\"invoiceDate\":\"2026-11-05\",\"applyoid\":\"" + id
                + "\",\"billCycle\":\"202611\",\"billCycleLocal\":\"2026年11月\",\"invoiceType\":\"1\",\"invoiceStatus\":\"" + status + "\"}";
    }

    /** Taps an invoice row's button as the list reports it (on touch down). */
    static void tapRow(ListView list, int row) {
        View item = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
        item.findViewById(R.id.tv_invoicItemApply).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void invoicesAreListedAppliedForAndTheIssuedOneOpensAsPdf() throws Exception {
        byte[] invoicePdf = twoPagePdf();
        server.answer("520_008_001_001", OK + "\"salesInvoiceList\":[" + invoice("A1", "0") + "," + invoice("A2", "1") + "],"
                + "\"hadMonthInvoice\":\"1\",\"tip\":\"开票说明\"}")
                .answer("520_008_001_003", OK + "\"x\":1}")
                .answer("520_008_001_002", OK + "\"invoice\":" + invoice("A2", "1") + "}")
                .answer("520_008_001_004", OK + "\"applyoid\":\"A2\",\"pdfResult\":\""
                        + Base64.getEncoder().encodeToString(invoicePdf) + "\"}");
        Activity invoices = openRow(R.id.myIvoice_rl);
        assertTrue(invoices instanceof InvoiceInquiryHomeActivity);
        ListView list = ((PullToRefreshListView) invoices.findViewById(R.id.ptrlv_invoiceList)).getRefreshableView();
        idleUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 2);
        tapRow(list, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        idleUntil(() -> asked("520_008_001_003"));
        idleUntil(() -> !list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_invoicItemApply).isEnabled());
        // search by serial number: only the found invoice is listed
        EditText search = invoices.findViewById(R.id.cet_invoiceSerch);
        search.setText("A2");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> asked("520_008_001_002") && list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
        IntentRouter.getInstance().resetLastLaunchTime();
        tapRow(list, 0);
        Activity detail = Screens.next(invoices);
        File pdf = new File(detail.getCacheDir(), "localPdf.pdf");
        idleUntil(pdf::exists);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GMCCAPP_520_008_001_004 ")
                && ResponseDecoder.decode(GmcchhApplication.getInstance().getLoginName(), r.split(" ")[1]).contains("A2")));
        assertArrayEquals(invoicePdf, Files.readAllBytes(pdf.toPath()));
        // the viewer shows the invoice's two pages, drawn at its width
        MuPDFReaderView viewer = detail.findViewById(R.id.pdf_invoiceDetPdf);
        idleUntil(() -> viewer.getChildCount() == 2);
        assertTrue(viewer.isShown());
        int[] colours = {Color.RED, Color.BLUE};
        for (int page = 0; page < 2; page++) {
            Bitmap drawn = ((BitmapDrawable) ((ImageView) viewer.getChildAt(page)).getDrawable()).getBitmap();
            assertEquals(viewer.getWidth(), drawn.getWidth());
            assertEquals(viewer.getWidth() / 2, drawn.getHeight());
            assertEquals(colours[page], drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
        }
    }

    /** Confirming the dialog of a second unapplied invoice, after one was cancelled, applies for the second. */
    @Test
    public void confirmingASecondInvoicesDialogAppliesForThatInvoice() throws Exception {
        String december = invoice("A3", "0").replace("202611", "202612").replace("2026年11月", "2026年12月");
        server.answer("520_008_001_001", OK + "\"salesInvoiceList\":[" + invoice("A1", "0") + "," + december + "],"
                + "\"hadMonthInvoice\":\"1\",\"tip\":\"开票说明\"}")
                .answer("520_008_001_003", OK + "\"x\":1}");
        Activity invoices = openRow(R.id.myIvoice_rl);
        ListView list = ((PullToRefreshListView) invoices.findViewById(R.id.ptrlv_invoiceList)).getRefreshableView();
        idleUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 2);
        tapRow(list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        tapRow(list, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        idleUntil(() -> asked("520_008_001_003"));
        String body = server.requests().stream().filter(r -> r.startsWith("GMCCAPP_520_008_001_003 ")).findFirst().get();
        assertTrue(ResponseDecoder.decode(GmcchhApplication.getInstance().getLoginName(), body.split(" ")[1]).contains("202612"));
    }

    /** An invoice PDF of two pages, red then blue, made as the server would make one. */
    static byte[] twoPagePdf() throws Exception {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int page = 0; page < 2; page++) {
                PDPage sheet = new PDPage(new PDRectangle(200, 100));
                document.addPage(sheet);
                try (PDPageContentStream content = new PDPageContentStream(document, sheet)) {
                    content.setNonStrokingColor(1 - page, 0, page);
                    content.addRect(0, 0, 200, 100);
                    content.fill();
                }
            }
            document.save(out);
            return out.toByteArray();
        }
    }
}
