package com.welveren.gmcchh.ui.home;

import android.view.View;

import com.welveren.gmcchh.core.beans.FlowSummary;
import com.welveren.mobile.util.ToastUtils;

/**
 * Row click in the share list. parentActivity holds the adapter, and the activity is reached
 * through it.
 */
class ShareMemberClickListener implements View.OnClickListener {
    final NetworkFlowShareActivity.FlowShareAdapter parentActivity;
    final FlowSummary.SummaryLimit member;
    final View view;

    ShareMemberClickListener(NetworkFlowShareActivity.FlowShareAdapter parentActivity,
                             FlowSummary.SummaryLimit member,
                             View view) {
        this.parentActivity = parentActivity;
        this.member = member;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!member.enabled) {
            ToastUtils.showLongToast("您已退出共享群组");
        } else if (!member.equals(parentActivity.activity.selectedMember)) {
            // Member editing (2) cannot start while an add (1) is pending.
            if (parentActivity.activity.pendingAction == 1) {
                ToastUtils.showLongToast("请先完成添加成员操作");
            } else {
                parentActivity.activity.pendingAction = 2;
                parentActivity.activity.selectedMember = member;
                parentActivity.activity.setEditEnabled(false);
                // Starts the edit with shared off and paid on, and shows the row's view.
                member.shared = false;
                member.paid = true;
                view.setVisibility(View.VISIBLE);
                parentActivity.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
