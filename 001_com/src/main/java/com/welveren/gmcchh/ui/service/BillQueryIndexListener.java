/*
 * Passes a tapped item's index from the cost-record adapter straight to the bill-query activity's
 * openDetail, adding no checks of its own.
 */
package com.welveren.gmcchh.ui.service;

import adapter.CostRecordAdapter;

class BillQueryIndexListener implements CostRecordAdapter.OnItemClickListener {
    final BillQueryActivity activity;

    BillQueryIndexListener(BillQueryActivity billQueryActivity) {
        this.activity = billQueryActivity;
    }

    @Override
    public void onItemClick(int index) {
        this.activity.openDetail(index);
    }
}
