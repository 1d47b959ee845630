/*
 * Backs the invoice inquiry screen through inquiryView. refreshInvoiceList, searchInvoice and
 * applyInvoice each create a callback holding this presenter and send a request through one
 * InvoiceRepository; responses come back through those callbacks. openInvoiceApply follows the
 * same status rules as InvoiceInquiryPresenter.openInvoiceDetail, using a lazily built dialog
 * whose confirm listener gets this presenter, the activity and the bean. showInvoiceAmount makes a
 * TextView a single link.
 */
package app.invoice.listener;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceInquiryBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.RoundedDialog;

import base.BaseActivity;
import app.base.BasePresenter;
import app.invoice.contract.InvoiceInquiryContract;
import app.invoice.view.InvoiceApplyView;
import invoice.service.InvoiceService;
import invoice.service.impl.InvoiceRepository;

/**
 * 发票自助开票Presenter
 * 1、发票清单 GMCCAPP_520_008_001_001
 * 2、发票查询 GMCCAPP_520_008_001_002
 */
public class InvoiceSearchPresenter extends BasePresenter implements InvoiceApplyView {
    private InvoiceService service;
    /**
     * Package-private, so classes in this package that hold this presenter can reach it.
     */
    InvoiceInquiryContract inquiryView;
    /**
     * Built once, on the first status-"0" call, and reused for later beans.
     */
    RoundedDialog dialog;

    public InvoiceSearchPresenter(InvoiceInquiryContract contract) {
        inquiryView = contract;
        service = new InvoiceRepository();
    }

    /**
     * 主动请求发票查询就到界面上
     * @param activity
     */
    @Override
    public void refreshInvoiceList(BaseActivity activity) {
        //请求发票数据 并显示
        final InvoiceInquiryResponseCallback callback = new InvoiceInquiryResponseCallback(this);

        // No body is sent for the inquiry; InvoiceRepository.requestInquiry only sets the callback
        // and the owner.
        service.requestInquiry(activity, callback);
    }

    /**
     * 发票界面默认打开编辑框
     * @param invoiceId
     */
    @Override
    public void bindInvoiceInput(EditText invoiceId) {
        //默认编辑框获得焦点
        invoiceId.setFocusable(true);
        // In touch mode a view must be focusable in touch mode for requestFocus to succeed, so
        // both flags are set before the request.
        invoiceId.setFocusableInTouchMode(true);
        invoiceId.requestFocus();
    }

    /**
     * 按发票号查询
     * @param activity
     * @param invoiceId
     */
    @Override
    public void searchInvoice(BaseActivity activity, String invoiceId){
        InvoiceSearchCallback callback = new InvoiceSearchCallback(this);
        // The typed invoice number is sent as the applyoid field of the search body.
        service.requestSearch(activity,invoiceId,callback);
    }


    @Override
    public void openInvoiceApply(InvoiceInquiryBean bean, BaseActivity activity) {
        final String startDialog= "您即将开具";
        final String endDialog = "份电子发票，是否确定?";

        // Only "0" and "1" act. Null or any other status, such as "2", leaves the screen
        // unchanged.
        if("0".equals(bean.getInvoiceStatus())) {
            if (dialog == null) {//第一次打开为空所以要new
                dialog = new RoundedDialog(activity);
                dialog.setTitleText("确认提示");
                dialog.setLeftText(activity.getString(R.string.btn_text_cancel));
                dialog.setLeftColor("#999999");
                dialog.setRightText(activity.getString(R.string.btn_text_sure));
                dialog.setRightColor("#0085d0");
                dialog.setOnLeftClickListener(new DialogDismissListener(this));
                dialog.centerContent();
                dialog.setContentColor("#333333");
            }
            // Rebuilt on each call so the billing cycle and the invoice applied for on confirm
            // match the current bean.
            dialog.setOnRightClickListener(new InvoiceConfirmListener(this,activity,bean));
            dialog.setContent(startDialog + bean.getBillCycleLocal() + endDialog);
            dialog.show();
        }else if("1".equals(bean.getInvoiceStatus())){
            Intent intent = new Intent("com.welveren.gmcchh.InvoiceDetailActivity");
            intent.putExtra("invoiceId", bean.getApplyoid());
            IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
        }
    }

    @Override
    public void showInvoiceAmount(final BaseActivity activity, TextView subInvoiceAmount) {
        subInvoiceAmount.setText("");
        SpannableString ss = new SpannableString("了解更多>");

        // Unlike InvoiceInquiryPresenter, the span is a named class built from this presenter and
        // the activity.
        ClickableSpan span = new MoreInfoLinkSpan(this,activity);
        int start = 0;
        // The span covers all five characters of the appended text.
        int end = "了解更多>".length();
        ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subInvoiceAmount.append(ss);
        // A transparent highlight hides the pressed-link tint; LinkMovementMethod is what delivers
        // taps to the span.
        subInvoiceAmount.setHighlightColor(Color.TRANSPARENT);
        subInvoiceAmount.setMovementMethod(LinkMovementMethod.getInstance());
        //拦截长按事件
        subInvoiceAmount.setOnLongClickListener(new AmountLongClickListener(this));
    }

    /**
     * Package-private and final, so classes in this package can call it. The page is chosen by the
     * code under wap_url_code.
     */
    final void openBrowser(BaseActivity activity) {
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
        // inquiryView.showApplyLoading runs before the apply request is sent. The callback keeps invoiceBean
        // for use when the response arrives.
        inquiryView.showApplyLoading();
        InvoiceApplyResponseCallback callback = new InvoiceApplyResponseCallback(this,invoiceBean);

        // Only the bill cycle is sent, as {"billCycle": value}, through the repository's lazily
        // created apply requester.
        service.requestApplyInvoice(activity,invoiceBean.getBillCycle(),callback);
    }
    @Override
    public void start() {

    }
}
