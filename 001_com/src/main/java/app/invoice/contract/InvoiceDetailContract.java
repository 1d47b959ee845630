/*
 * View callbacks for invoice details: onDetailLoaded receives the detail response bean and onError
 * receives an ErrorBean.
 */
package app.invoice.contract;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.GetInvoiceDetailResponseBean;
import mvp.contract.MvpContract;

public interface InvoiceDetailContract extends MvpContract.View2 {
    void onError(ErrorBean bean);

    void onDetailLoaded(GetInvoiceDetailResponseBean response);

}
