package com.welveren.gmcchh.ui.preferential;

import android.content.Intent;

import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.mobile.util.IntentRouter;

/**
 * 中奖后“确定”：填写领奖资料
 */
class WinConfirmListener implements CustomAlertDialog.ButtonClickListener {
    final PreferentialLuckyDraw activity;

    WinConfirmListener(PreferentialLuckyDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.alertDialog.dismiss();
        Intent intent = new Intent("com.welveren.gmcchh.PrefrerentialUploadInfo");
        intent.putExtra(PrefrerentialUploadInfo.EXTRA_PREFERENTIAL_ID, activity.preferentialId);
        intent.putExtra(PrefrerentialUploadInfo.EXTRA_LOTTERY_PAGE_FLAG, true);
        IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
    }
}
