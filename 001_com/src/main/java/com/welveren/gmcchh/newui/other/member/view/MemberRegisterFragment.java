package com.welveren.gmcchh.newui.other.member.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.other.member.data.entity.GetMerberInfoResponseBean;
import com.welveren.gmcchh.newui.other.member.data.entity.RegistInfoBean;

import base.BaseFragment;
import callback2.UiCallback;

/**
 * 非会员时的注册页：显示注册等级与特权说明，点击申请后由宿主 Activity 注册。
 */
public class MemberRegisterFragment extends BaseFragment implements View.OnClickListener {
    private TextView levelView;
    private TextView levelDescView;
    private TextView privilegeDescView;
    private View applyButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_register_layout, container, false);
        levelView = (TextView) view.findViewById(R.id.tv_registLevelName);
        levelDescView = (TextView) view.findViewById(R.id.tv_registLevelDesc);
        privilegeDescView = (TextView) view.findViewById(R.id.tv_registPrivilegeDesc);
        applyButton = view.findViewById(R.id.btn_memberApply);
        applyButton.setOnClickListener(this);
        return view;
    }

    /** 注册信息到达：填入说明并显示本页 */
    public void renderRegisterInfo(GetMerberInfoResponseBean bean) {
        RegistInfoBean info = bean.getRegistObj();
        if (info != null) {
            levelView.setText(info.getLevelName());
            levelDescView.setText(info.getLevelDesc());
            privilegeDescView.setText(info.getPrivilegeDesc());
        }
        ((UiCallback) getActivity()).showDialog();
    }

    /** true：申请按钮可再点（注册失败）；false：注册成功后不可再点 */
    public void setLoading(boolean enabled) {
        applyButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        applyButton.setEnabled(false);
        ((UiCallback) getActivity()).gotoLogin();
    }
}
