/*
 * Loads invoice detail and turns the portal text inside a hint TextView into a link.
 * requestInvoiceDetail sends the id through an InvoiceDetailRepository with a new
 * InvoiceDetailCallback, which reports back through the package-private detailView.
 * showInvoiceHint splits the view's own text around websitePortal and appends it back with only
 * that part clickable. A tap opens the in-app browser, and long presses on the view are consumed.
 */
package app.invoice.listener;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.IntentRouter;

import base.BaseActivity;
import app.base.BasePresenter;
import app.invoice.contract.InvoiceDetailContract;
import app.invoice.view.InvoiceMenuView;
import invoice.service.InvoiceDetailService;
import invoice.service.impl.InvoiceDetailRepository;

/**
 * Fetches invoice detail for detailView and turns the portal address inside a hint text into a tappable
 * link.
 */
public class ApplyInvoicePresenter extends BasePresenter implements InvoiceMenuView {

    private InvoiceDetailService service;
    /**
     * Package-private so InvoiceDetailCallback can pass results and errors to it.
     */
    InvoiceDetailContract detailView;

    public ApplyInvoicePresenter(InvoiceDetailContract detailContract) {
        detailView = detailContract;
        service = new InvoiceDetailRepository();
    }

    @Override
    public void requestInvoiceDetail(BaseActivity activity, String invoiceId) {
        // A new callback is made per request. It holds this presenter so it can reach detailView when
        // the response arrives.
        final InvoiceDetailCallback callback = new InvoiceDetailCallback(this);
        service.requestInvoiceDetail(activity, invoiceId,callback);
    }

    @Override
    public void showInvoiceHint(final FragmentActivity activity, TextView textViewPhone) {
        // Read before the view is cleared, because it is split around websitePortal and appended
        // back in pieces.
        String text = textViewPhone.getText().toString();
        final String websitePortal = "carrier.example/fapiao";
        textViewPhone.setText("");
        SpannableString ss = new SpannableString(websitePortal);

        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0DAFF0"));
                ds.setTextSize(activity.getResources().getDimension(R.dimen.credited_limit_position_ky));
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(View widget) {
                // Opens the portal address with an http scheme in front, not the shown text
                // itself.
                openBrowser(activity, "http://carrier.example/fapiao");
            }
        };

        int start = 0;
        int end = websitePortal.length();
        ss.setSpan(span, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (end == ss.length()) {
            StringBuffer temphtml = new StringBuffer(text);
            int richTextLength = end;
            // Example: text "See P now", with P being websitePortal (22 chars), gives pos 4, so
            // "See ", then the span, then the tail from index 26, " now", are appended. pos is
            // used as a substring bound, so the text must contain websitePortal.
            int pos = temphtml.indexOf(websitePortal);
            textViewPhone.append(temphtml.substring(0, pos));
            textViewPhone.append(ss);
            textViewPhone.append(temphtml.substring(pos + richTextLength,
                    temphtml.length()));
            textViewPhone.setHighlightColor(Color.TRANSPARENT);
            // Needed for taps to reach the ClickableSpan; the transparent highlight above hides
            // the tint a pressed link would get.
            textViewPhone.setMovementMethod(LinkMovementMethod.getInstance());
            //拦截长按事件
            textViewPhone.setOnLongClickListener(new ConsumeLongClickListener(this));
        }
    }

    @Override
    public void start() {

    }


    /**
     * Starts the browser activity by action name, with login checking off, back and header titles,
     * and the page address under wap_url.
     */
    private void openBrowser(FragmentActivity context, String url) {
        Intent intent = new Intent();
        intent.setAction("com.welveren.gmcchh.BrowserActivity");
        intent.putExtra("judge_login", false);
        intent.putExtra("back_title", "返回");
        intent.putExtra("wap_url", url);
        intent.putExtra("header_title", "发票查询");
        IntentRouter.getInstance().startGuardedIntent(context, intent, true);
    }

}
