/*
 * Left button of the gift dialog: dismisses whatever dialog activity.alertDialog holds at click
 * time, reached through the callback and its receiver.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.RoundedDialog;

class GiftDialogCancelListener implements RoundedDialog.OnLeftClickListener {
    final GiftRecommendCallback owner;

    GiftDialogCancelListener(GiftRecommendCallback callback) {
        owner = callback;
    }

    @Override
    public void onClick() {
        owner.owner.activity.alertDialog.dismiss();
    }
}
