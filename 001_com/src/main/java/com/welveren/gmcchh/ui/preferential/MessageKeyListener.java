package com.welveren.gmcchh.ui.preferential;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 提示框的返回键同“返回”按钮
 */
class MessageKeyListener implements DialogInterface.OnKeyListener {
    final PreferentialLuckyDraw activity;

    MessageKeyListener(PreferentialLuckyDraw activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            activity.finish();
            return true;
        }
        return false;
    }
}
