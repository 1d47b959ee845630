/*
 * View callbacks used across invoice inquiry, search and apply. In the shown code the adapter
 * calls onItemSelected when the apply button is pressed down. The inquiry and search callbacks
 * report failures through onErrorCode with type 1 and 2, while the apply callback uses plain
 * onError.
 */
package app.invoice.contract;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.AppluInvoiceResponseBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.GetInvoiceInquiryResponseBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceInquiryBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceSerchResponseBean;
import mvp.contract.MvpContract;

public interface InvoiceInquiryContract extends MvpContract.View2 {

    void onError(ErrorBean bean);

    public void onErrorCode(ErrorBean bean,int type);

    void onApplySuccess(AppluInvoiceResponseBean bean);

    void onInquirySuccess(GetInvoiceInquiryResponseBean bean);

    void onItemSelected(InvoiceInquiryBean invoice);

    void onSearchSuccess(InvoiceSerchResponseBean bean);

    void showApplyLoading();

}
