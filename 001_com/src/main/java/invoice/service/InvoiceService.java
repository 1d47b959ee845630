/*
 * Model contract behind InvoiceSearchPresenter, grouping three requests: the list inquiry, which
 * takes no input, applying for one billing cycle, and searching by applyoid. Each delivers its
 * parsed bean to the Callback given.
 */
package invoice.service;

import com.welveren.gmcchh.newui.query.invoice.data.entity.AppluInvoiceResponseBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.GetInvoiceInquiryResponseBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceSerchResponseBean;

import base.BaseActivity;
import app.callback.Callback;
import mvp.contract.MvpContract;

public interface InvoiceService extends MvpContract.Model{
    void requestInquiry(BaseActivity baseActivity, Callback<GetInvoiceInquiryResponseBean> callback);
    void requestApplyInvoice(BaseActivity baseActivity, String billCycle, Callback<AppluInvoiceResponseBean> callback);
    void requestSearch(BaseActivity baseActivity, String applyoid, Callback<InvoiceSerchResponseBean> callback);
}
