/*
 * Shows keyword search results in SyleFenNewActivity. Both outcomes dismiss the loading dialog. A
 * success replaces hallData and hands it to the hall adapter without a filterHalls pass, and an
 * error toasts the server message.
 */
package com.welveren.gmcchh.ui.more;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SyleFenNewBean;
import com.welveren.mobile.util.ToastUtils;

class KeywordSearchCallback implements ResultCallback<SyleFenNewBean> {
    final SyleFenNewActivity owner;

    KeywordSearchCallback(SyleFenNewActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onSuccess(SyleFenNewBean result) {
        this.owner.dismissLoading();
        this.owner.hallData = result;
        this.owner.hallAdapter.setHallBean(this.owner.hallData);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        this.owner.dismissLoading();
        ToastUtils.showToast(errorBean.message);
    }
}
