/*
 * Handles the confirm button of InvoiceInquiryPresenter's dialog for one bean. It dismisses the
 * dialog first, then asks the presenter to apply for the bean with the activity captured at
 * construction.
 */
package app.invoice.listener;

import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceInquiryBean;
import com.welveren.gmcchh.widget.RoundedDialog;
import base.BaseActivity;

class DialogConfirmListener implements RoundedDialog.OnRightClickListener {
    final InvoiceInquiryPresenter presenter;
    final BaseActivity activity;
    final InvoiceInquiryBean bean;

    DialogConfirmListener(InvoiceInquiryPresenter presenter, BaseActivity activity, InvoiceInquiryBean bean) {
        this.presenter = presenter;
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onRightClick() {
        presenter.dialog.dismiss();
        presenter.applyInvoice(activity,bean);
    }
}
