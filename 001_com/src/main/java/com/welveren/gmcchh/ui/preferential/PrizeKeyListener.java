package com.welveren.gmcchh.ui.preferential;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 奖品框的返回键只关闭奖品框
 */
class PrizeKeyListener implements DialogInterface.OnKeyListener {
    final PreferentialLuckyDraw activity;

    PrizeKeyListener(PreferentialLuckyDraw activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.alertDialog.dismiss();
            return true;
        }
        return false;
    }
}
