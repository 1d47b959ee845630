/*
 * Forwards a detail response or error to the detailView of the ApplyInvoicePresenter that created
 * it. detailView is set in that presenter's constructor, and each outcome goes to exactly one view
 * method.
 */
package app.invoice.listener;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.GetInvoiceDetailResponseBean;

import app.callback.Callback;

class InvoiceDetailCallback extends Callback<GetInvoiceDetailResponseBean>{
    final ApplyInvoicePresenter presenter;

    InvoiceDetailCallback(ApplyInvoicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(GetInvoiceDetailResponseBean response) {
        presenter.detailView.onDetailLoaded(response);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        presenter.detailView.onError(errorBean);
    }
}
