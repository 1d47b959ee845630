/*
 * Confirms the deletion of one editor row. It dismisses the dialog, then submits action 2 with
 * operation -1 for the row at the stored position.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class DoubleShortDeleteConfirmCallback implements CustomAlertDialog.ButtonClickListener {

    final DoubleShortInquiryActivity activity;
    final CustomAlertDialog dialog;
    final int position;

    DoubleShortDeleteConfirmCallback(DoubleShortInquiryActivity activity, CustomAlertDialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        // position is an index into editorPhoneLayout's current children, so it must still point
        // at the same row when the user confirms.
        View itemView = activity.editorPhoneLayout.getChildAt(position);
        // 2: delete action
        activity.submitMember(2, -1, itemView);
    }
}
