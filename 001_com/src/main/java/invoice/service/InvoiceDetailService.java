/*
 * Model contract for fetching one invoice's detail by applyoid, with the parsed
 * GetInvoiceDetailResponseBean or an error going to a Callback.
 */
package invoice.service;

import com.welveren.gmcchh.newui.query.invoice.data.entity.GetInvoiceDetailResponseBean;

import base.BaseActivity;
import app.callback.Callback;
import mvp.contract.MvpContract;

public interface InvoiceDetailService extends MvpContract.Model{
    void requestInvoiceDetail(BaseActivity baseActivity,String applyoid ,Callback<GetInvoiceDetailResponseBean> callback);

}
