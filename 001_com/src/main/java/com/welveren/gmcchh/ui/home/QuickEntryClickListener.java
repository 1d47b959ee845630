package com.welveren.gmcchh.ui.home;

import com.calnenix.mobile.analytics.CalnenixDC;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncUnit;

import calleren.view.FuncUnitCallback;

/**
 * 流量管家快捷入口及购买流量条目点击
 */
class QuickEntryClickListener implements FuncUnitCallback {
    private final CalleRenNewActivity activity;

    QuickEntryClickListener(CalleRenNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFuncUnitSelected(FuncUnit funcUnit) {
        CalnenixDC.dcTrack("" + funcUnit.funcName, new String[] { "WT.ev", "click", "WT.sys", "button",
                "WT.pagetitle", "流量管家" });
        activity.jumpToFuncUnit(funcUnit);
    }
}
