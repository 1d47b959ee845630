/*
 * Handles the result of loading preferential offers for MobileRechargeActivity. On success it
 * shows the offer list and the interval view, marks intervalShown and hands the bean to
 * showPreferential. On error it hides both views only when showOnError is false; otherwise it
 * leaves them as they are.
 */
package com.welveren.gmcchh.ui.store;

import android.view.View;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.PreferentialRechargeBean;

class PreferentialRechargeCallback implements ResultCallback<PreferentialRechargeBean> {
    final MobileRechargeActivity activity;
    final boolean showOnError;

    PreferentialRechargeCallback(MobileRechargeActivity activity,
                                 boolean showErrMsg) {
        this.activity = activity;
        this.showOnError = showErrMsg;
    }

    @Override
    public void onSuccess(PreferentialRechargeBean result) {
        // Setting this flag keeps RechargeInfoCallback from requesting the offers again.
        activity.intervalShown = true;
        activity.preferentialListLayout.setVisibility(View.VISIBLE);
        activity.intervalView.setVisibility(View.VISIBLE);
        activity.showPreferential(result);
    }

    @Override
    public void onError(ErrorBean error) {
        if (!showOnError) {
            activity.preferentialListLayout.setVisibility(View.GONE);
            activity.intervalView.setVisibility(View.GONE);
        }
    }
}
