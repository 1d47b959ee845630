package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class AddMemberDismissAndFinishListener implements RoundedDialog.OnSingleButtonClickListener{
    final MyShortAddFamilyMemberActivity activity;
    final RoundedDialog dialog;
    AddMemberDismissAndFinishListener(MyShortAddFamilyMemberActivity activity, RoundedDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    /**
     * Dismisses before broadcastRefreshAndFinish so the dialog is not left attached to an activity that is
     * closing.
     */
    @Override public void onClick() {
        dialog.dismiss();
        activity.broadcastRefreshAndFinish();
    }
}
