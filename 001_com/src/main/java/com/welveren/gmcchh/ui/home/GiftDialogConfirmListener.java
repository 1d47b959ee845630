package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.RoundedDialog;

/**
 * Confirm button: calls jumpToFunction with the fixed code, then dismisses whichever dialog
 * activity.alertDialog holds at click time.
 */
class GiftDialogConfirmListener implements RoundedDialog.OnRightClickListener {
    final GiftRecommendCallback owner;

    GiftDialogConfirmListener(GiftRecommendCallback callback) {
        owner = callback;
    }

    @Override
    public void onRightClick() {
        owner.owner.activity.jumpToFunction("GMCCAPP_001_028");
        owner.owner.activity.alertDialog.dismiss();
    }
}
