/*
 * Starts editing one member of the share list when a row is tapped. A disabled member only gets a
 * toast, and a tap on the member that is already selected does nothing. While add-member mode is
 * active (pendingAction 1, set by ShareSearchTextWatcher), a toast blocks the selection.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

import com.welveren.gmcchh.core.beans.FlowSummary;
import com.welveren.mobile.util.ToastUtils;

/**
 * Row click in the share list. The activity is reached through the list adapter held in
 * shareAdapter.
 */
class ShareMemberClickListener implements View.OnClickListener {
    final NetworkFlowShareActivity.FlowShareAdapter shareAdapter;
    final FlowSummary.SummaryLimit member;
    final View view;

    ShareMemberClickListener(NetworkFlowShareActivity.FlowShareAdapter shareAdapter,
                             FlowSummary.SummaryLimit member,
                             View view) {
        this.shareAdapter = shareAdapter;
        this.member = member;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!member.enabled) {
            ToastUtils.showLongToast("您已退出共享群组");
        } else if (!member.equals(shareAdapter.activity.selectedMember)) {
            if (shareAdapter.activity.pendingAction == 1) {
                ToastUtils.showLongToast("请先完成添加成员操作");
            } else {
                // pendingAction 2 marks a member edit. Because the member is now selectedMember, a
                // second tap on the same row fails the equals check and is ignored.
                shareAdapter.activity.pendingAction = 2;
                shareAdapter.activity.selectedMember = member;
                shareAdapter.activity.setEditEnabled(false);
                // The flags are changed on the shared list bean itself, and notifyDataSetChanged
                // redraws every row from it. The view given at construction is made visible.
                member.shared = false;
                member.paid = true;
                view.setVisibility(View.VISIBLE);
                shareAdapter.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
