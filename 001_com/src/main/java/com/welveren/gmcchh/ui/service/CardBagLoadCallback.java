/*
 * Handles the coupon list load for the card bag screen. On success it stores the list on the
 * activity, gives it to the adapter, shows only the content view, caches the coupon count under
 * the current number and broadcasts a badge refresh. On error it passes the error and the
 * triggering view to the activity's showError.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import android.content.Intent;
import android.view.View;

import com.welveren.gmcchh.core.beans.EcouponsBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.mobile.util.ViewUtils;

import java.util.ArrayList;

class CardBagLoadCallback implements ResultCallback<ArrayList<EcouponsBean>> {
    final MyCardBagActivity activity;
    final View view;

    CardBagLoadCallback(MyCardBagActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSuccess(ArrayList<EcouponsBean> coupons) {
        activity.ecoupons = coupons;
        activity.couponAdapter.setCoupons(activity.ecoupons);
        // The triggering view is optional; when one is given it is enabled again here.
        if (view != null) {
            view.setEnabled(true);
        }
        ViewUtils.setOnlyViewVisible(activity.contentView, activity.loadingSpinner, activity.reloadView, activity.noActivityLayout);
        // A null or empty list caches "0", and three coupons cache "3". The old entry for this
        // command and number is deleted before the new value is saved.
        String number = (coupons == null || coupons.size() <= 0 ? "0": String.valueOf(coupons.size()));
        CacheManager.getInstance().deleteByCommandAndKey("coupons_number", activity.currentNumber);
        CacheManager.getInstance().saveValue(activity.currentNumber, "coupons_number", number);
        activity.sendBroadcast(new Intent("coupons_badgeview"));
    }

    @Override
    public void onError(ErrorBean e) {
        activity.showError(e, view);
    }
}
