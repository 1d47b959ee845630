package com.welveren.gmcchh.ui.store;

import android.app.Activity;
import android.content.Intent;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.ui.home.LoginActivity;
import com.welveren.mobile.util.ToastUtils;

/**
 * 随心充号码设置结果：成功时提示并关闭页面，需要登录时打开登录页，其余提示原因
 */
class SetNumberCallback extends BaseHttpAsyncResponseHandler {
    final Activity activity;
    final int size;
    final String[] numbers;

    SetNumberCallback(Activity activity, int size, String[] numbers) {
        this.activity = activity;
        this.size = size;
        this.numbers = numbers;
    }

    @Override
    protected void onSuccess(String response) {
        BaseResponse<Object> model = RechargeParser.parseResult(response);
        if (model.isOK()) {
            ToastUtils.showToast(activity, "设置成功");
            activity.finish();
        } else if (Constants.NeedLogin.equals(model.getCode())) {
            ToastUtils.showToast(activity, model.getMsg());
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            ToastUtils.showToast(activity, model.getMsg());
        }
    }

    @Override
    protected void onFailure(Throwable error, String content) {
        ToastUtils.showToast(activity, activity.getString(R.string.data_load_error_retry));
    }
}
