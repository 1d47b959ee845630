package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 提示框“返回”：离开抽奖页
 */
class MessageBackListener implements CustomAlertDialog.ButtonClickListener {
    final PreferentialLuckyDraw activity;

    MessageBackListener(PreferentialLuckyDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
