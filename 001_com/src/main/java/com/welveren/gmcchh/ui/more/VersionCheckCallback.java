package com.welveren.gmcchh.ui.more;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.VersionUpdateBean;

import app.net.ResultCallback;

/**
 * 关于页的版本检测结果；失败时不做处理
 */
class VersionCheckCallback implements ResultCallback<VersionUpdateBean> {
    final AboutActivity activity;

    VersionCheckCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VersionUpdateBean bean) {
        activity.applyVersionInfo(bean);
    }

    @Override
    public void onError(ErrorBean error) {
    }
}
