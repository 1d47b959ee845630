package com.welveren.gmcchh.ui.home;

import android.view.KeyEvent;
import android.view.View;

import com.welveren.gmcchh.R;

/**
 * 软键盘回车即搜索
 */
class SearchKeyListener implements View.OnKeyListener {

    final SearshActivity activity;

    SearchKeyListener(SearshActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.findViewById(R.id.search_btn).performClick();
            return true;
        }
        return false;
    }
}
