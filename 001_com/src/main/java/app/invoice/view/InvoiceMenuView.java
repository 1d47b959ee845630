/*
 * Presenter-side operations that take an invoice id with a BaseActivity host, or a message
 * TextView with a FragmentActivity host.
 */
package app.invoice.view;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import mvp.contract.MvpContract;

import base.BaseActivity;

public interface InvoiceMenuView extends MvpContract.Presenter {

    void requestInvoiceDetail(BaseActivity host, String invoiceId);

    void showInvoiceHint(FragmentActivity host, TextView message);
}
