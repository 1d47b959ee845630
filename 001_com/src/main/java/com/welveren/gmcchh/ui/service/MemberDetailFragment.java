package com.welveren.gmcchh.ui.service;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.ShortMemberInfoBean;

/**
 * 我的短号：主号码与本机短号
 */
public class MemberDetailFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setPadding(20, 20, 20, 20);
		ShortMemberInfoBean info = ((MyShortActivity) getActivity()).getShortMemberInfo();
		if (info != null) {
			view.setText("主号码：" + info.getMainNumber() + "\n我的短号：" + info.getMyShortNumber());
		}
		return view;
	}
}
