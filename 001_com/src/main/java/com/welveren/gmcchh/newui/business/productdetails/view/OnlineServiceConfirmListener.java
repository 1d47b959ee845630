/*
 * Turns a click on a RoundedDialog's right button into a launch of the online service screen. It
 * first dismisses the captured dialog, then builds an action-only Intent carrying the captured
 * code and names as extras, and hands it to IntentRouter with the activity as the context.
 */
package com.welveren.gmcchh.newui.business.productdetails.view;

import android.content.Intent;

import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.RoundedDialog;

class OnlineServiceConfirmListener implements RoundedDialog.OnRightClickListener {
    final ProductDetailsActivity activity;
    final RoundedDialog dialog;
    final String code;
    final String firstName;
    final String secondName;

    OnlineServiceConfirmListener(ProductDetailsActivity productDetailsActivity, RoundedDialog confirmDialog, String code, String firstName, String secondName) {
        this.activity = productDetailsActivity;
        this.dialog = confirmDialog;
        this.code = code;
        this.firstName = firstName;
        this.secondName = secondName;
    }

    @Override // com.welveren.gmcchh.widget.RoundedDialog.OnRightClickListener
    public void onRightClick() {
        this.dialog.dismiss();
        Intent intent = new Intent("com.welveren.gmcchh.ONLINE_SERVICE_ACTIVITY");
        intent.putExtra("requestCode", "057");
        intent.putExtra("code", this.code);
        // The two names are joined with a plus sign, so firstName A and secondName B give the name
        // extra A+B.
        intent.putExtra("name", String.valueOf(this.firstName) + "+" + this.secondName);
        intent.putExtra("back_title", "返回");
        IntentRouter.getInstance().startGuardedIntent(this.activity, intent, true);
    }
}
