package com.welveren.gmcchh.ui.preferential;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ApiResponse;
import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;

/**
 * 已填过的资料（姓名#KP#联系电话#KP#证件号码#KP#地址）填入表单，之后提交为修改
 */
class UserProfileCallback implements ResultCallback<ApiResponse> {
    final PrefrerentialUploadInfo activity;

    UserProfileCallback(PrefrerentialUploadInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (TextUtils.isEmpty(response.data)) {
            return;
        }
        String[] fields = response.data.split("#KP#", -1);
        if (fields.length < 4) {
            return;
        }
        activity.userNameInput.setText(fields[0]);
        activity.phoneInput.setText(fields[1]);
        activity.certificateInput.setText(fields[2]);
        activity.addressInput.setText(fields[3]);
        activity.isUpdateMode = true;
    }

    @Override
    public void onError(ErrorBean error) {
    }
}
