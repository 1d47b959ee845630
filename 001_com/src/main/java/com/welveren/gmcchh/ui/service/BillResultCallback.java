/*
 * Forwards the outcome of a bill request to the fragment it holds. A success passes the bean to
 * handleBillResult and an error passes the ErrorBean to handleBillError.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.NewHistoricalBillBean;

class BillResultCallback implements ResultCallback<NewHistoricalBillBean> {
    final HistoricalBillFragment fragment;

    BillResultCallback(HistoricalBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NewHistoricalBillBean result) {
        this.fragment.handleBillResult(result);
    }

    @Override
    public void onError(ErrorBean error) {
        this.fragment.handleBillError(error);
    }
}
