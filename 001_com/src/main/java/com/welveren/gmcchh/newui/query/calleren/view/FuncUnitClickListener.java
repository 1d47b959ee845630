/*
 * Click listener bound to one FuncUnit when it is built; any click on the view it is attached to
 * hands that same unit to the activity's openFuncUnit.
 */
package com.welveren.gmcchh.newui.query.calleren.view;

import android.view.View;

import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncUnit;

class FuncUnitClickListener implements View.OnClickListener {

    final FlowInfoActivity activity;
    final FuncUnit unit;

    FuncUnitClickListener(FlowInfoActivity activity, FuncUnit unit) {
        this.activity = activity;
        this.unit = unit;
    }

    @Override
    public void onClick(View v) {
        activity.openFuncUnit(unit);
    }
}
