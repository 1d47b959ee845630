/*
 * Updates the account screen's mail badge from a coupon list. A non-empty list goes to
 * updateMailBadge, and a null or empty list hides both the badge and the more view. Errors leave
 * the views unchanged.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import android.view.View;

import com.welveren.gmcchh.core.beans.EcouponsBean;
import com.welveren.gmcchh.core.beans.ErrorBean;

import java.util.ArrayList;

class CouponsCallback implements ResultCallback<ArrayList<EcouponsBean>> {

    final MyAccountFragment owner;

    CouponsCallback(MyAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ArrayList<EcouponsBean> coupons) {
        if (coupons != null && coupons.size() > 0) {
            owner.updateMailBadge(coupons);
        } else {
            owner.badgeView.setVisibility(View.GONE);
            owner.mailBoxMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(ErrorBean e) {

    }
}
