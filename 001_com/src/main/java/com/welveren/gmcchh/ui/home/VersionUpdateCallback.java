/*
 * Stores a successful version update reply on the activity and passes it to checkUpdate. Failures
 * do nothing, so the previous versionUpdateBean stays.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.VersionUpdateBean;

class VersionUpdateCallback implements ResultCallback<VersionUpdateBean> {

    final HomeActivity activity;

    VersionUpdateCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VersionUpdateBean versionUpdateBean) {
        // Stored before checkUpdate runs, so the dialog listeners that read versionUpdateBean see
        // this reply.
        activity.versionUpdateBean = versionUpdateBean;
        activity.checkUpdate(activity.versionUpdateBean);
    }

    @Override
    public void onError(ErrorBean errorBean) {
    }
}
