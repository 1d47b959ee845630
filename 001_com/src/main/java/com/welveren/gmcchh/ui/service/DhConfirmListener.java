package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.os.Bundle;

import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * Confirm button of the credit-exchange result notice. The dialog is always dismissed first.
 */
class DhConfirmListener implements CustomAlertDialog.ButtonClickListener {
    final CreditExchangeCallback callback;

    DhConfirmListener(CreditExchangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick() {
        callback.activity.dialog.dismiss();
        // When isFromCredited is set, the caller gets RESULT_CODE_DH_SUCCESS with isDhLsxyedSuc=true and
        // this screen closes. Otherwise it routes through IntentRouter with a fixed function code
        // and stays open.
        if (callback.activity.fromCredited) {
            callback.activity.setResult(CreditedLimitPositionActivity.RESULT_CODE_DH_SUCCESS, new Intent().putExtra("isDhLsxyedSuc", true));
            callback.activity.finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("js_jump_func_code_key", "GMCCAPP_001_039");
            IntentRouter.getInstance().handleJsJump(callback.activity, bundle, null);
        }
    }
}
