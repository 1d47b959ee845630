package com.welveren.gmcchh.ui.store;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择区县（第0项为提示）
 */
class AreaSelectedListener implements AdapterView.OnItemSelectedListener {
    final MobileOrderActivity activity;

    AreaSelectedListener(MobileOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedArea = position == 0 || activity.areas == null ? null : activity.areas.get(position - 1).name;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
