/*
 * Opens the limit menu for a flow member when no conflicting edit is under way. The checks run in
 * order, and each one stops the click with a toast: a deleted member, a pending deletion, a
 * pending addition, or a pending limit change on a different member. A pending limit change on
 * this same member still reopens the menu.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.FlowDetail;
import com.welveren.mobile.util.ToastUtils;

/**
 * 	成员编辑点击监听器
 */
class MemberEditClickListener implements View.OnClickListener {

	final FlowGivenActivity.FlowMemberAdapter holder;
	final FlowDetail.DetailLimit member;
	final TextView label;

	MemberEditClickListener(FlowGivenActivity.FlowMemberAdapter holder, FlowDetail.DetailLimit member, TextView label) {
		this.holder = holder;
		this.member = member;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		if (!member.canCancel) {
			ToastUtils.showLongToast("该成员已被删除");
			return;
		}
		if (holder.activity.editMode == FlowGivenActivity.MODE_DELETE) {
			final String targetuser = holder.activity.deleteTarget.name;
			ToastUtils.showLongToast("请先完成对" + targetuser + "号码的删除操作");
			return;
		}
		if (holder.activity.editMode == FlowGivenActivity.MODE_ADD) {
			ToastUtils.showLongToast("请先完成添加成员操作");
			return;
		}
		if (holder.activity.editMode == FlowGivenActivity.MODE_LIMIT && !member.equals(holder.activity.limitTarget)) {
			final String targetuser = holder.activity.limitTarget.name;
			ToastUtils.showLongToast("请先完成对" + targetuser + "号码的更改限额操作");
			return;
		}

		// The member reaches showLimitMenu as the label's tag.
		label.setTag(member);
		holder.activity.showLimitMenu(label);
	}

}
