/*
 * Presenter-side operations that take an invoice bean with its host, a WebView with an int type,
 * and a status TextView with its host.
 */
package app.invoice.view;

import android.webkit.WebView;
import android.widget.TextView;

import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceInquiryBean;
import mvp.contract.MvpContract;

import base.BaseActivity;

public interface InvoiceDetailView extends MvpContract.Presenter {

    void openInvoiceDetail(InvoiceInquiryBean invoice, BaseActivity host);

    void loadInvoicePage(WebView web, int type);

    void showInvoiceStatus(BaseActivity host, TextView status);
}
