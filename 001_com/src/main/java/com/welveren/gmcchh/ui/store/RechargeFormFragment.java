package com.welveren.gmcchh.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.mobile.util.InputValidator;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;

/**
 * 9.5折充值：填写充值号码（默认本机号码），进入在线充值
 */
public class RechargeFormFragment extends Fragment implements View.OnClickListener {
    private EditText numberEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_form, container, false);
        numberEdit = (EditText) view.findViewById(R.id.edit_recharge_number);
        numberEdit.setText(GmcchhApplication.getInstance().getUserInfo().getNumber());
        view.findViewById(R.id.btn_recharge_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String phoneNum = numberEdit.getText().toString().trim();
        if (InputValidator.validateMobile(phoneNum) != InputValidator.STATUS_VALID) {
            ToastUtils.showToast(getActivity(), "请输入正确的手机号码");
            return;
        }
        // 在线充值界面（RechargeOnlineActivity），9.5折
        Intent intent = new Intent("com.welveren.gmcchh.RechargeOnlineActivity");
        intent.putExtra("recharge_discount", "9.5折");
        intent.putExtra("phone_num", phoneNum);
        intent.putExtra("phone_flag", true);
        intent.putExtra("back_title", "充值9.5折");
        IntentRouter.getInstance().startGuardedIntent(getActivity(), intent, true);
    }
}
