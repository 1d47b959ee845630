/*
 * Forwards adapter data events to a WheelView: onChanged calls invalidateWheel(false) and
 * onInvalidated calls invalidateWheel(true).
 */
package com.welveren.gmcchh.widget;

import android.database.DataSetObserver;

/**
 * Recreate items data observer class
 * 重置数据项目观察器
 * 
 */
class WheelDataObserver extends DataSetObserver {

    private final WheelView owner;

    /**
     * @param wheelView
     */
    WheelDataObserver(WheelView wheelView) {
        owner = wheelView;
    }

    @Override
    public void onChanged() {
        owner.invalidateWheel(false);
    }

    @Override
    public void onInvalidated() {
        owner.invalidateWheel(true);
    }
}
