/*
 * Forwards the result of one tag load to the fragment, onSuccess to onTagLoaded and onError to
 * onTagError. It passes along the forceRefresh flag that loadTags created it with, and the
 * fragment then posts the actual work to a Handler.
 */
package com.welveren.gmcchh.ui.preferential;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationTagBean;

/**
 * Handler to handle tag data load.
 */
class TagLoadCallback implements ResultCallback<ExclusiveSpecialOptimizationTagBean> {

    final ExclusiveSpecialOptimizationFragment fragment;
    final boolean forceRefresh;

    TagLoadCallback(ExclusiveSpecialOptimizationFragment fragment, boolean forceRefresh) {
        this.fragment = fragment;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onSuccess(ExclusiveSpecialOptimizationTagBean result) {
        fragment.onTagLoaded(forceRefresh, result);
    }

    @Override
    public void onError(ErrorBean result) {
        fragment.onTagError(forceRefresh, result);
    }
}
