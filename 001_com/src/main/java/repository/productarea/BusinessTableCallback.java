package repository.productarea;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.BusinessTableBean;

import contract.productarea.BusinessTableListener;

class BusinessTableCallback   implements ResultCallback<BusinessTableBean> {
    final BusinessTableRepository owner;
    final BusinessTableListener listener;
    BusinessTableCallback(BusinessTableRepository r,BusinessTableListener l) {
        owner = r;
        listener = l;
    }
    @Override
    public void onSuccess(BusinessTableBean businessListBean) {
        listener.onSuccess(businessListBean);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        listener.onError(errorBean);
    }
}
