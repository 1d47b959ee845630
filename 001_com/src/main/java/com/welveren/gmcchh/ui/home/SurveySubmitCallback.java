package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.mobile.util.ToastUtils;

/**
 * 流量管家满意度调查提交结果
 */
class SurveySubmitCallback implements ResultCallback<String> {

    final MyNetworkFlowNewActivity activity;
    final CustomAlertDialog dialog;

    SurveySubmitCallback(MyNetworkFlowNewActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String desc) {
        activity.dismissLoading();
        dialog.dismiss();
        ToastUtils.showLongToast(desc);
        activity.finish();
    }

    @Override
    public void onError(ErrorBean error) {
        activity.dismissLoading();
        ToastUtils.showLongToast(error.message);
    }
}
