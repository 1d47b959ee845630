package com.welveren.gmcchh.ui.store;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 点击营销方案条目：切换选中，选中时显示"已选择"
 */
class MarketingItemClickListener implements View.OnClickListener {
    final NumberDetailActivity activity;
    final CheckBox checkBox;
    final TextView choiceText;

    MarketingItemClickListener(NumberDetailActivity activity, CheckBox checkBox, TextView choiceText) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.choiceText = choiceText;
    }

    @Override
    public void onClick(View v) {
        checkBox.toggle();
        choiceText.setVisibility(checkBox.isChecked() ? View.VISIBLE : View.GONE);
    }
}
