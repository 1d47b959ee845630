package com.welveren.gmcchh.ui.recommend;

import android.view.View;

/**
 * 删除一行联系人：移除该行视图及其在 contacts 中对应的条目
 */
class ContactDeleteListener implements View.OnClickListener {
	final RecommendActivity activity;
	final View contactView;

	ContactDeleteListener(RecommendActivity activity, View contactView) {
		this.activity = activity;
		this.contactView = contactView;
	}

	@Override
	public void onClick(View v) {
		int index = activity.contactContainer.indexOfChild(contactView);
		if (index >= 0) {
			activity.contactContainer.removeView(contactView);
			activity.contacts.remove(index);
		}
	}
}
