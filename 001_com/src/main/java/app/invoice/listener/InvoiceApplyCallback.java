/*
 * Receives the result of an apply request started by InvoiceInquiryPresenter.applyInvoice and
 * passes it to applyView.
 */
package app.invoice.listener;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.AppluInvoiceResponseBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceInquiryBean;

import app.callback.Callback;

/**
 * Reports the apply result to applyView and updates the bean that was applied for.
 */
class InvoiceApplyCallback extends Callback<AppluInvoiceResponseBean> {

    final InvoiceInquiryPresenter presenter;
    final InvoiceInquiryBean bean;

    InvoiceApplyCallback(InvoiceInquiryPresenter presenter, InvoiceInquiryBean bean) {
        this.presenter = presenter;
        this.bean = bean;
    }

    /**
     * The status is set to "2" before applyView is told. After that, openInvoiceDetail matches
     * neither "0" nor "1" for this bean, so tapping it again neither reopens the dialog nor opens
     * the detail screen.
     */
    @Override
    public void onSuccess(AppluInvoiceResponseBean response) {
        //申请开票成功
        bean.setInvoiceStatus("2");
        presenter.applyView.onApplySuccess(response);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        presenter.applyView.onApplyError(errorBean);
    }
}
