/*
 * Receives the balance query for MobileRechargeActivity and passes the balance and owe values to
 * phoneEdit. A null result or an error changes nothing.
 */
package com.welveren.gmcchh.ui.store;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.RechargeBalanceBean;

class RechargeBalanceCallback implements ResultCallback<RechargeBalanceBean> {
    final MobileRechargeActivity activity;

    RechargeBalanceCallback(MobileRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RechargeBalanceBean result) {
        if (result != null) {
            // Setting this flag keeps RechargeInfoCallback from loading the balance again.
            activity.balanceShown = true;
            activity.phoneEdit.setBalance(result.getBalance(), result.getOwe());
        }
    }

    @Override
    public void onError(ErrorBean error) {
    }
}
