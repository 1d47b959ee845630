/*
 * Selects a flow member for deletion when the screen is idle. A deleted member gets a toast, and
 * the current deletion target is ignored silently. A pending add, delete or limit change stops the
 * click with a toast naming it. Otherwise the activity enters delete mode with this member as
 * target, updates the member flags, disables input and redraws the list.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

import com.welveren.gmcchh.core.beans.FlowDetail;
import com.welveren.mobile.util.ToastUtils;

/**
 * 	成员点击监听器
 */
class MemberSelectClickListener implements View.OnClickListener {

	final FlowGivenActivity.FlowMemberAdapter holder;
	final FlowDetail.DetailLimit member;

	MemberSelectClickListener(FlowGivenActivity.FlowMemberAdapter holder, FlowDetail.DetailLimit member) {
		this.holder = holder;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		if (!member.canCancel) {
			ToastUtils.showLongToast("该成员已被删除");
			return;
		}
		// This check precedes the mode checks, so tapping the member already chosen for deletion
		// shows no toast.
		if (member.equals(holder.activity.deleteTarget)) {
			return;
		}
		if (holder.activity.editMode == FlowGivenActivity.MODE_ADD) {
			ToastUtils.showLongToast("请先完成添加成员操作");
			return;
		}
		if (holder.activity.editMode == FlowGivenActivity.MODE_DELETE) {
			final String targetuser = holder.activity.deleteTarget.name;
			ToastUtils.showLongToast("请先完成对" + targetuser + "号码的删除操作");
			return;
		}
		if (holder.activity.editMode == FlowGivenActivity.MODE_LIMIT) {
			final String targetuser = holder.activity.limitTarget.name;
			ToastUtils.showLongToast("请先完成对" + targetuser + "号码的更改限额操作");
			return;
		}
		holder.activity.editMode = FlowGivenActivity.MODE_DELETE;
		holder.activity.deleteTarget = member;
		member.shared = true;
		member.paid = true;
		for (FlowDetail.DetailLimit other : holder.members) {
			member.autoRenew = true;
			other.shared = false;
			other.canRenew = false;
		}
		holder.activity.setInputEnabled(false);
		// Redrawing the rows makes the changed member flags visible.
		holder.activity.memberAdapter.notifyDataSetChanged();
	}

}
