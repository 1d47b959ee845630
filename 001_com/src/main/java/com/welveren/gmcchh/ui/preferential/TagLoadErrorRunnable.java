/*
 * Handles a failed tag-list load for ExclusiveSpecialOptimizationFragment. It shows the error
 * overlay for any code other than "101", or, when there is no code, only if tagDao reports a cache
 * or network failure. After that, a first load that is online with a usable cache clears firstLoad
 * and reloads the tags once with a forced refresh.
 */
package com.welveren.gmcchh.ui.preferential;

import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.mobile.util.DeviceInfo;

class TagLoadErrorRunnable implements Runnable {
    final ExclusiveSpecialOptimizationFragment fragment;
    final ErrorBean error;

    TagLoadErrorRunnable(ExclusiveSpecialOptimizationFragment fragment, ErrorBean error) {
        this.fragment = fragment;
        this.error = error;
    }

    public void run() {
        String code = this.error.code;
        CommonDao.CommonDaoState state = this.fragment.tagDao.getState();
        // && binds tighter than ||, so the coded and uncoded cases are evaluated as separate
        // alternatives.
        if (!TextUtils.isEmpty(code) && !TextUtils.equals(code, "101") || TextUtils.isEmpty(code) && (state == CommonDao.CommonDaoState.CACHE_FAILURE || state == CommonDao.CommonDaoState.NETWORK_FAILURE)) {
            this.fragment.loadingContainer.setVisibility(View.VISIBLE);
            this.fragment.showError(error == null ? "加载失败,请稍候再试!" : error.message);
        }

        boolean isOnline = DeviceInfo.isNetworkAvailable(this.fragment.activity);
        boolean isCacheEffective = this.error.isCacheEffective;
        if (this.fragment.firstLoad && isOnline && isCacheEffective) {
            this.fragment.firstLoad = false;
            this.fragment.tagDao.clearCacheOnRefresh = false;
            this.fragment.loadTags(true, false, "");
        }
    }
}
