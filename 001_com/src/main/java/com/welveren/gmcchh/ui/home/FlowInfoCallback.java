package com.welveren.gmcchh.ui.home;

import android.view.View;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowInfoBean;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.welveren.mobile.util.ToastUtils;

import app.net.ResultCallback;

/**
 * 旧版流量管家流量查询结果：首次查询(无加载框)失败时显示重新加载；带加载框的查询关闭加载框，失败时提示
 */
class FlowInfoCallback implements ResultCallback<FlowInfoBean> {
    private final MyNetworkFlowActivity activity;
    private final ProgressDialogHelper loadingDialog;

    FlowInfoCallback(MyNetworkFlowActivity activity, ProgressDialogHelper loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(FlowInfoBean bean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        activity.loadingContainer.setVisibility(View.GONE);
        activity.showFlowInfo(bean);
    }

    @Override
    public void onError(ErrorBean error) {
        // 无缓存时先回调一次错误再请求网络，只处理网络失败
        if (activity.flowDao.getState() != CommonDao.CommonDaoState.NETWORK_FAILURE) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            ToastUtils.showToast(error.message);
        } else {
            activity.loadingContainer.setVisibility(View.VISIBLE);
            activity.reloadText.setVisibility(View.VISIBLE);
            activity.reloadMessage.setText(error.message);
        }
    }
}
