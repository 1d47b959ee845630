package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CharNumberInfo;
import com.welveren.mobile.util.ToastUtils;

import java.util.ArrayList;

/**
 * 随心充号码列表：换上新的号码重新显示；失败时提示
 */
class NumberQueryCallback extends BaseHttpAsyncResponseHandler {
    final RechargFollowSecondActivity activity;

    NumberQueryCallback(RechargFollowSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String response) {
        BaseResponse<ArrayList<CharNumberInfo>> model = RechargeParser.handleCharNumsResponse(response);
        if (model.isOK()) {
            activity.getIntent().putExtra("numberinfos", model.getData().toArray(new CharNumberInfo[0]));
            activity.recreate();
        } else {
            ToastUtils.showToast(activity, model.getMsg());
        }
    }

    @Override
    protected void onFailure(Throwable error, String content) {
        ToastUtils.showToast(activity, activity.getString(R.string.data_load_error_retry));
    }
}
