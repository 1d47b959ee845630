/*
 * Consumes every group tap on the business list by returning true, so clicks never expand or
 * collapse a group.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;
import android.widget.ExpandableListView;

class BusinessGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final BusinessActivity activity;

    BusinessGroupClickListener(BusinessActivity businessActivity) {
        this.activity = businessActivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
