/*
 * Model contract for sending an apply-invoice request for one billing cycle and delivering the
 * parsed response to a Callback.
 */
package invoice.service;

import com.welveren.gmcchh.newui.query.invoice.data.entity.AppluInvoiceResponseBean;

import base.BaseActivity;
import app.callback.Callback;
import mvp.contract.MvpContract;

public interface ApplyInvoiceService extends MvpContract.Model{
    void requestApplyInvoice(BaseActivity baseActivity, String billCycle, Callback<AppluInvoiceResponseBean> callback);
}
