package com.welveren.gmcchh.ui.preferential;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationTagBean;

/**
 * Handler to handle tag data load.
 */
class TagLoadCallback implements ResultCallback<ExclusiveSpecialOptimizationTagBean> {

    /**
     * Forwards DAO results to the fragment together with the forceRefresh flag of the request that
     * created it.
     */
    final ExclusiveSpecialOptimizationFragment f;
    final boolean forceRefresh;

    TagLoadCallback(ExclusiveSpecialOptimizationFragment f, boolean forceRefresh) {
        this.f = f;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onSuccess(ExclusiveSpecialOptimizationTagBean result) {
        f.onTagLoaded(forceRefresh, result);
    }

    @Override
    public void onError(ErrorBean result) {
        f.onTagError(forceRefresh, result);
    }
}
