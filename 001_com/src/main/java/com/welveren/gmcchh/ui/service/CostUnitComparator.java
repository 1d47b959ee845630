/*
 * Orders cost units by ascending code through explicit comparisons. For codes 3 and 7 it returns
 * -1, so 3 sorts first, and equal codes give 0.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.core.beans.CostRecordsBean;

import java.util.Comparator;

class CostUnitComparator implements Comparator<CostRecordsBean.CostUnit> {
    final BillQueryActivity activity;

    CostUnitComparator(BillQueryActivity billQueryActivity) {
        this.activity = billQueryActivity;
    }

    @Override
    public int compare(CostRecordsBean.CostUnit costUnit1, CostRecordsBean.CostUnit costUnit2) {
        return costUnit1.code > costUnit2.code ? 1 : costUnit1.code == costUnit2.code ? 0 : -1;
    }
}
