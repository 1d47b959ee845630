/*
 * Finishes an add, modify or delete request on a short number row. Every result first dismisses
 * the loading dialog, and every success ends with a long toast of the server's text. Only
 * successes change state. A delete marks the row in place, while add and modify record the new
 * short-to-long number pair in shortNumberMap, clear pendingAction and call refreshAfterSave.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

class DoubleShortOperationCallback implements ResultCallback<String> {

    final DoubleShortInquiryActivity activity;
    
    /**
     * action is 0 to modify, 1 to add, 2 to delete, as in the switch in onSuccess. When modifying,
     * operation 0 takes the number and name from selectedRecommend.
     */
    final int action;
    final int operation;
    final View itemView;

    DoubleShortOperationCallback(DoubleShortInquiryActivity activity, int action, int operation, View itemView) {
        this.activity = activity;
        this.action = action;
        this.operation = operation;
        this.itemView = itemView;
    }

    @Override
    public void onSuccess(String data) {
        activity.dismissLoading();
        switch (action) {
            // delete
            case 2:
                // The row stays in the layout: its mask is shown and tagged 2, and its delete icon
                // switches to family_del_unpress and is disabled. selectedMember, flagged as
                // deleted, becomes the row's tag.
                ImageView ivDel = (ImageView) itemView.findViewById(R.id.ivDel);
                TextView tvMask = (TextView) itemView.findViewById(R.id.tvMask);
                tvMask.setVisibility(View.VISIBLE);
                tvMask.setTag(Integer.valueOf(2));
                ivDel.setImageResource(R.drawable.family_del_unpress);
                ivDel.setEnabled(false);
                activity.selectedMember.setDel(true);
                itemView.setTag(activity.selectedMember);
                break;
            // add
            case 1:
                try {
                    // A failed put is only printed. pendingAction is still reset and the view is
                    // still refreshed.
                    activity.shortNumberMap.put(activity.pendingShortNumber, activity.pendingLongNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.pendingAction = -1;
                activity.refreshAfterSave();
                break;
            // modify
            case 0:
                String updatedShortNumber = activity.editedShortNumber;
                String updatedLongNumber = activity.editedLongNumber;
                // Operation 0 replaces the edited numbers with selectedRecommend, writing its name
                // as the mobile number and its code as the nickname.
                if (operation == 0) {
                    activity.selectedMember.setMobileNumber(activity.selectedRecommend.name);
                    activity.selectedMember.setNickName(activity.selectedRecommend.code);
                    activity.editingItemView.setTag(activity.selectedMember);
                    updatedShortNumber = activity.selectedMember.getShortMoblieNumber();
                    updatedLongNumber = activity.selectedRecommend.name;
                }
                try {
                    // The short number is parsed into an int key, so "521" is stored as 521. For a
                    // non-numeric value the error is printed and the map is left unchanged.
                    activity.shortNumberMap.put(Integer.parseInt(updatedShortNumber), updatedLongNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.pendingAction = -1;
                activity.refreshAfterSave();
                break;
            default:
                break;
        }
        ToastUtils.showLongToast(data);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        // Errors leave pendingAction and all rows as they were.
        activity.dismissLoading();
        ToastUtils.showLongToast(errorBean.message);
    }
}
