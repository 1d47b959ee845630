package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.mobile.util.ToastUtils;

import app.net.ResultCallback;

/**
 * 流量管家满意度调查提交结果：成功后关闭对话框并退出，失败时提示
 */
class HousekeeperSurveyCallback implements ResultCallback<String> {
    private final CalleRenNewActivity activity;
    private final CustomAlertDialog dialog;

    HousekeeperSurveyCallback(CalleRenNewActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String desc) {
        dialog.dismiss();
        ToastUtils.showLongToast(desc);
        activity.finish();
    }

    @Override
    public void onError(ErrorBean error) {
        ToastUtils.showLongToast(error.message);
    }
}
