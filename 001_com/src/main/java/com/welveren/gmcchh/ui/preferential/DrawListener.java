package com.welveren.gmcchh.ui.preferential;

import android.view.View;

/**
 * 抽奖框的“马上抽奖”
 */
class DrawListener implements View.OnClickListener {
    final PreferentialLuckyDraw activity;

    DrawListener(PreferentialLuckyDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.lotteryDialog.setConfirmEnabled(false);
        activity.submitWinningInfo(activity.preferentialId);
    }
}
