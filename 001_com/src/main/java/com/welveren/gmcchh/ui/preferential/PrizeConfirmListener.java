package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class PrizeConfirmListener implements CustomAlertDialog.ButtonClickListener {
    final PreferentialLuckyDraw activity;

    PrizeConfirmListener(PreferentialLuckyDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.alertDialog.dismiss();
    }
}
