package com.welveren.gmcchh.ui.service;

import com.telnonix.monitorservice.ToastUtil;
import com.welveren.gmcchh.core.beans.ErrorBean;

/**
 * Posted when a bill load fails. It ends the list's refresh with onRefreshComplete(), then toasts the error
 * message, or a fixed message when bean is null.
 */
class LoadFailureToast implements Runnable {
    final HistoricalBillFragment owner;
    final ErrorBean bean;

    LoadFailureToast(HistoricalBillFragment owner, ErrorBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        owner.pullRefreshList.onRefreshComplete();
        ToastUtil.showToastLong(owner.activity, (bean == null ? "加载失败,请稍候再试!": bean.message));
    }
}
