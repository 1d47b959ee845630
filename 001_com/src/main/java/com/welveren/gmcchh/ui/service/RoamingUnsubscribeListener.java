/*
 * Dialog button handler that submits an order for the roaming item given at construction, using
 * its id and name.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.core.beans.CategoryResult;
import com.welveren.gmcchh.widget.CustomAlertDialog;

class RoamingUnsubscribeListener implements CustomAlertDialog.ButtonClickListener {
    final RoamingSubscriptionDetailsActivity activity;
    final CategoryResult.Category.CategoryItem item;

    RoamingUnsubscribeListener(RoamingSubscriptionDetailsActivity activity, CategoryResult.Category.CategoryItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick() {
        // Unlike the other dialog listeners, this one leaves the dialog open.
        activity.submitOrder(item.getId(), item.getName());
    }
}
