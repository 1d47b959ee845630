package com.welveren.gmcchh.ui.store;

import android.widget.CompoundButton;

/**
 * 营销方案单选：选中一个时取消上一个，记下当前选中的方案
 */
class MarketingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NumberDetailActivity activity;

    MarketingCheckListener(NumberDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (activity.checkedBox != null && activity.checkedBox != buttonView) {
                activity.checkedBox.setChecked(false);
            }
            activity.checkedBox = buttonView;
        } else if (activity.checkedBox == buttonView) {
            activity.checkedBox = null;
        }
    }
}
