/*
 * Handles a tap on a function unit from the easy-entry grid or the flow purchase list: it records
 * a click event named after the unit, then lets the activity open it.
 */
package com.welveren.gmcchh.newui.query.calleren.view;

import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncUnit;
import com.calnenix.mobile.analytics.CalnenixDC;

import calleren.view.FuncUnitCallback;

class FuncUnitClickHandler implements FuncUnitCallback {
  final CalleRenNewActivity activity;

  FuncUnitClickHandler(CalleRenNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFuncUnitSelected(FuncUnit funcUnit) {
    // The empty-string prefix turns a null funcName into the text "null" instead of passing null
    // as the event name.
    CalnenixDC.dcTrack("" + funcUnit.funcName,
        new String[] { "WT.ev", "click", "WT.sys",
            "button", "WT.pagetitle", "流量管家" });
    activity.showFuncUnit(funcUnit);
  }
}
