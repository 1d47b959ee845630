/*
 * Drives the self-service invoice list for applyView. openInvoiceDetail branches on a bean's
 * status. For "0" it shows a confirmation dialog whose confirm button, through
 * DialogConfirmListener, calls applyInvoice; that tells applyView to start and sends the bill
 * cycle with an InvoiceApplyCallback, which reports back through applyView. For "1" it opens the
 * detail screen. showInvoiceStatus turns a TextView into one link to the in-app browser, and
 * loadInvoicePage configures a WebView.
 */
package app.invoice.listener;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceInquiryBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.RoundedDialog;

import base.BaseActivity;
import app.base.BasePresenter;
import app.invoice.contract.InvoiceApplyContract;
import app.invoice.view.InvoiceDetailView;
import invoice.service.ApplyInvoiceService;
import invoice.service.impl.ApplyInvoiceRepository;

/**
 * 发票自助开票Presenter
 */
public class InvoiceInquiryPresenter extends BasePresenter implements InvoiceDetailView {

    private ApplyInvoiceService service;
    /**
     * Package-private so InvoiceApplyCallback can report onApplySuccess and onApplyError to it.
     */
    InvoiceApplyContract applyView;
    /**
     * Created on the first status-"0" tap and reused afterwards; package-private because both
     * dialog listeners dismiss it.
     */
    RoundedDialog dialog;

    public InvoiceInquiryPresenter(InvoiceApplyContract applyContract) {
        applyView = applyContract;
        service = new ApplyInvoiceRepository();
    }

    @Override
    public void openInvoiceDetail(InvoiceInquiryBean bean, BaseActivity activity) {
        final String startDialog= "您即将开具";
        final String endDialog = "份电子发票，是否确定?";

        // Status "0" asks for confirmation and "1" opens the detail screen. Any other value,
        // including null or the "2" set after a successful apply, does nothing.
        if("0".equals(bean.getInvoiceStatus())) {
            if (dialog == null) {//第一次打开为空所以要new
                dialog = new RoundedDialog(activity);
                dialog.setTitleText("确认提示");
                dialog.setLeftText(activity.getString(R.string.btn_text_cancel));
                dialog.setLeftColor("#999999");
                dialog.setRightText(activity.getString(R.string.btn_text_sure));
                dialog.setRightColor("#0085d0");
                dialog.setOnLeftClickListener(new DialogCancelListener(this));
                dialog.centerContent();
                dialog.setContentColor("#333333");
            }
            // The content and the confirm listener are rebuilt on every call, so the dialog shows
            // and applies for the bean passed in now.
            dialog.setOnRightClickListener(new DialogConfirmListener(this,activity,bean));
            // The message is the fixed prefix, the bean's local billing cycle and the fixed
            // suffix, joined without spaces.
            dialog.setContent(startDialog + bean.getBillCycleLocal() + endDialog);
            dialog.show();
        }else if("1".equals(bean.getInvoiceStatus())){
            Intent intent = new Intent("com.welveren.gmcchh.InvoiceDetailActivity");
            intent.putExtra("invoiceId", bean.getApplyoid());
            IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
        }

    }

    /***
     * 设置了解更多，超链接
     * @param activity
     * @param subInvoiceStatus
     */
    @Override
    public void showInvoiceStatus(final BaseActivity activity, TextView subInvoiceStatus) {
        // Clearing first means repeated calls leave one link rather than several.
        subInvoiceStatus.setText("");
        SpannableString ss = new SpannableString("了解更多>");

        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0DAFF0"));
                // Link colour, a size from a dimension resource and no underline replace what
                // super.updateDrawState set.
                ds.setTextSize(activity.getResources().getDimension(R.dimen.credited_limit_position_ky));
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(View widget) {
                openBrowser(activity);
            }
        };

        int start = 0;
        // Five characters, so the span covers the whole appended text and all of it is clickable.
        int end = "了解更多>".length();
        ss.setSpan(span, start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subInvoiceStatus.append(ss);
        // A transparent highlight hides the tint LinkMovementMethod gives a pressed link; the
        // movement method itself is what routes taps to the span.
        subInvoiceStatus.setHighlightColor(Color.TRANSPARENT);
        subInvoiceStatus.setMovementMethod(LinkMovementMethod.getInstance());
        //拦截长按事件
        subInvoiceStatus.setOnLongClickListener(new MoreInfoLongClickListener(this));
    }

    @Override
    public void start() {

    }

    @Override
    public void loadInvoicePage(WebView webView, int fontSize) {
        WebSettings webSettings = webView.getSettings();//获取网页视图属性
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码
        webSettings.setJavaScriptEnabled(true);//设置支持Java脚本
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染优先级
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setSupportZoom(true);//设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);//设置支持内置的缩放控件。
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setLoadWithOverviewMode(true);//缩小内容以适应屏幕宽度
        // fontSize comes from the caller and becomes the default size for page text that sets no
        // size of its own.
        webSettings.setDefaultFontSize(fontSize);//给网页设置字体大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webSettings.setDisplayZoomControls(false);//不显示缩放按钮
        // Set after the version check, so SINGLE_COLUMN is the layout algorithm that stays in
        // effect on every API level.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setVerticalScrollBarEnabled(false);//不显示垂直滚动条
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);//不显示水平滚动条
        webView.setHorizontalScrollbarOverlay(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // setBackgroundColor leaves a colour drawable as the background; its alpha is also set to
        // 0 so none of it is drawn.
        Drawable backgroundDrawable = webView.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.setAlpha(0); // 让背景完全透明
        }
    }

    /**
     * Unlike ApplyInvoicePresenter.openBrowser, this names the page by a code under wap_url_code
     * instead of by an address.
     */
    private void openBrowser(BaseActivity activity) {
        Intent intent = new Intent();
        intent.setAction("com.welveren.gmcchh.BrowserActivity");
        intent.putExtra("judge_login", false);
        intent.putExtra("back_title", "返回");
        intent.putExtra("wap_url_code", "081");
        intent.putExtra("header_title", "发票查询");
        IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
    }
    /**
     * 请求申请发票的数据并显示
     * @param invoiceBean
     */
    public void applyInvoice(BaseActivity activity, InvoiceInquiryBean invoiceBean) {
        // applyView.onApply runs before the request is sent. The bean travels with the callback so
        // that a success can set its status. Only getBillCycle is sent, not the local form shown
        // in the dialog.
        applyView.onApply();
        InvoiceApplyCallback callback = new InvoiceApplyCallback(this,invoiceBean);
        service.requestApplyInvoice(activity, invoiceBean.getBillCycle(), callback);
    }


}
