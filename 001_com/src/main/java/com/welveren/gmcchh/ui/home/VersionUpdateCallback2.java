package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.VersionUpdateBean;

/**
 * Progress is hidden on both paths. Only a successful result reaches handleVersionUpdate, and
 * errors are silent.
 */
class VersionUpdateCallback2 implements ResultCallback<VersionUpdateBean> {
    private final RightMenuFragment homeActivity;

    VersionUpdateCallback2(RightMenuFragment homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onSuccess(VersionUpdateBean version) {
        homeActivity.dismissLoading();
        homeActivity.showVersionDialog(version);
    }

    @Override
    public void onError(ErrorBean error) {
        homeActivity.dismissLoading();
    }
}
