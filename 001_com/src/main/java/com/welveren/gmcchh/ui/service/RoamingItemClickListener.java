/*
 * Handles a tap on a roaming package row. It calls resetSelection on the activity, and if the
 * tapped item was not enabled it enables it, unlocks the handle button and shows the confirmation
 * tips. It then redraws the list.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;
import android.widget.AdapterView;

import com.welveren.gmcchh.core.beans.CategoryResult;

class RoamingItemClickListener implements AdapterView.OnItemClickListener {
    final RoamingSubscriptionDetailsActivity activity;

    RoamingItemClickListener(RoamingSubscriptionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryResult.Category.CategoryItem item = activity.packageAdapter.getPackageAt(position);
        activity.resetSelection();

        if (!item.isEnabled()) {
            item.setEnabled(true);
            activity.handleButton.setEnabled(true);
            activity.confirmationTips.setVisibility(View.VISIBLE);
        }
        // The adapter is notified in both cases, so the list redraws after resetSelection.
        activity.packageAdapter.notifyDataSetChanged();
    }
}
