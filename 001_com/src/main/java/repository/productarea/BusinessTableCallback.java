/*
 * Forwards the network ResultCallback for the type table request to a BusinessTableListener,
 * unchanged for both success and error. BusinessTableRepository creates a new one for each
 * request.
 */
package repository.productarea;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.BusinessTableBean;

import contract.productarea.BusinessTableListener;

class BusinessTableCallback   implements ResultCallback<BusinessTableBean> {
    final BusinessTableRepository owner;
    final BusinessTableListener listener;
    BusinessTableCallback(BusinessTableRepository owner,BusinessTableListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
    @Override
    public void onSuccess(BusinessTableBean businessTableBean) {
        listener.onSuccess(businessTableBean);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        listener.onError(errorBean);
    }
}
