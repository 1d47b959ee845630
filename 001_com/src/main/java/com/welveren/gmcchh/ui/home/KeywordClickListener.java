package com.welveren.gmcchh.ui.home;

import android.view.View;
import android.widget.TextView;

import com.welveren.gmcchh.R;

/**
 * 点击热门搜索词：填入搜索框并搜索
 */
class KeywordClickListener implements View.OnClickListener {

    final SearshActivity activity;

    KeywordClickListener(SearshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEditText.setText(((TextView) v).getText());
        activity.findViewById(R.id.search_btn).performClick();
    }
}
