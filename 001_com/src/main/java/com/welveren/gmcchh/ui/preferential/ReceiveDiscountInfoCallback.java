/*
 * Callback for the discount-info request. It stops the lv_times_flow refresh indicator, then
 * passes the result or the error to the matching handler on the activity.
 */
package com.welveren.gmcchh.ui.preferential;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ReceiveDiscountInfoBean;

/**
 * 领取优惠信息加载回调
 *
 */
class ReceiveDiscountInfoCallback implements ResultCallback<ReceiveDiscountInfoBean> {

    final ReceiveDiscountActivity activity;

    ReceiveDiscountInfoCallback(ReceiveDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReceiveDiscountInfoBean result) {
        // onRefreshComplete runs first on both paths, before the activity handles the result or the error.
        activity.lv_times_flow.onRefreshComplete();
        // The result is forwarded without a check, so a null bean reaches onInfoLoaded as
        // received.
        activity.onInfoLoaded(result);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.lv_times_flow.onRefreshComplete();
        activity.onLoadError(error);
    }

}
