/*
 * Carries the forceRefresh flag and page index that a DAO request was made with, and hands a
 * success or an error, together with them, to the fragment's postResult or postError. Those
 * methods queue the UI work on a Handler instead of running it inside the callback.
 */
package com.welveren.gmcchh.ui.preferential;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationBean;

class ItemCallback implements ResultCallback<ExclusiveSpecialOptimizationBean> {
    final ExclusiveSpecialOptimizationTagItemFragment fragment;
    final boolean forceRefresh;
    final int index;

    ItemCallback(ExclusiveSpecialOptimizationTagItemFragment fragment, boolean forceRefresh, int index) {
        this.fragment = fragment;
        this.forceRefresh = forceRefresh;
        this.index = index;
    }

    public void onSuccess(ExclusiveSpecialOptimizationBean result) {
        fragment.postResult(forceRefresh, result, index);
    }

    public void onError(ErrorBean error) {
        fragment.postError(forceRefresh, error, index);
    }
}
