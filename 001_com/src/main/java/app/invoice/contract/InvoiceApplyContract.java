/*
 * View callbacks for applying for an invoice: a success response bean, an ErrorBean on failure,
 * onApply, and showApplyItem, which receives an invoice bean.
 */
package app.invoice.contract;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.AppluInvoiceResponseBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceInquiryBean;
import mvp.contract.MvpContract;

public interface InvoiceApplyContract extends MvpContract.View2 {

    void onApplySuccess(AppluInvoiceResponseBean bean);

    void onApplyError(ErrorBean errorBean);

    void onApply();

    void showApplyItem(InvoiceInquiryBean bean);
}
