/*
 * Handles the version-check result for the right-menu fragment, and loading is dismissed either
 * way. Success shows the version dialog, and an error shows nothing more.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.VersionUpdateBean;

class VersionUpdateCallback2 implements ResultCallback<VersionUpdateBean> {
    private final RightMenuFragment fragment;

    VersionUpdateCallback2(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(VersionUpdateBean version) {
        fragment.dismissLoading();
        fragment.showVersionDialog(version);
    }

    @Override
    public void onError(ErrorBean error) {
        fragment.dismissLoading();
    }
}
