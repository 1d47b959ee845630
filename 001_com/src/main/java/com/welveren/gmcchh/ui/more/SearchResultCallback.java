/*
 * Delivers search results to SyleFenSearchNewActivity. The loading dialog is dismissed either way.
 * A success stores the response as hallBean and passes it to the adapter, and an error toasts the
 * message from the error bean.
 */
package com.welveren.gmcchh.ui.more;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SyleFenNewBean;
import com.welveren.mobile.util.ToastUtils;

class SearchResultCallback implements ResultCallback<SyleFenNewBean> {
    final SyleFenSearchNewActivity owner;

    SearchResultCallback(SyleFenSearchNewActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(SyleFenNewBean result) {
        owner.dismissLoading();

        owner.hallBean = result;
        owner.adapter.setHallBean(owner.hallBean);
    }

    @Override
    public void onError(ErrorBean error) {
        owner.dismissLoading();

        ToastUtils.showToast(error.message);
    }
}
