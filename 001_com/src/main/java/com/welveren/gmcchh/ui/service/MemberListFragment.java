package com.welveren.gmcchh.ui.service;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.welveren.gmcchh.core.beans.ShortMemberDetailInfoBean;
import com.welveren.gmcchh.core.beans.ShortMemberInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 短号家庭网成员列表：短号、手机号码、归属地，已退出的成员标明
 */
public class MemberListFragment extends ListFragment {
	private final ShortMemberInfoBean shortMemberInfo;

	/** Used by the fragment manager on recreation; the members are then read from the host. */
	public MemberListFragment() {
		this(null);
	}

	public MemberListFragment(ShortMemberInfoBean shortMemberInfo) {
		this.shortMemberInfo = shortMemberInfo;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		List<String> rows = new ArrayList<String>();
		ShortMemberInfoBean info = shortMemberInfo != null ? shortMemberInfo : ((MyShortActivity) getActivity()).getShortMemberInfo();
		for (Object item : info.getMenbersInfo()) {
			ShortMemberDetailInfoBean member = (ShortMemberDetailInfoBean) item;
			rows.add(member.getShortNumber() + "  " + member.getMobileNumber() + "  " + member.getRegion()
					+ ("1".equals(member.getIsMemberCancel()) ? "  已退出" : ""));
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}
}
