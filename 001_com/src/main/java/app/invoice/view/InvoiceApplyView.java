/*
 * Presenter-side operations that take widgets or a BaseActivity host: an amount TextView, an input
 * EditText, an invoice to apply for, an invoice id to search, and a list refresh.
 */
package app.invoice.view;

import android.widget.EditText;
import android.widget.TextView;

import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceInquiryBean;
import mvp.contract.MvpContract;

import base.BaseActivity;

public interface InvoiceApplyView extends MvpContract.Presenter {

    void showInvoiceAmount(BaseActivity host, TextView amount);

    void bindInvoiceInput(EditText edit);

    void openInvoiceApply(InvoiceInquiryBean invoice, BaseActivity host);

    void searchInvoice(BaseActivity host, String invoiceId);

    void refreshInvoiceList(BaseActivity host);

}
