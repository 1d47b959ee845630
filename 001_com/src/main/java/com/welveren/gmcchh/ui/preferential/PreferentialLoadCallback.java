package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.Preferential;

import app.net.ResultCallback;

class PreferentialLoadCallback implements ResultCallback<Preferential> {
    final PreferentialInfoActivity activity;

    PreferentialLoadCallback(PreferentialInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Preferential preferential) {
        activity.preferential = preferential;
        activity.loadingController.showContent();
        activity.showPreferentialDetails();
    }

    @Override
    public void onError(ErrorBean error) {
        activity.loadingController.showError(error.message);
    }
}
