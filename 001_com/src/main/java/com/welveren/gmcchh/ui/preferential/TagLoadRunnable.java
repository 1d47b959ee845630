/*
 * Runs on the fragment's Handler after a tag load succeeds. It saves the server's last check time,
 * hides the loading view and renders the tags, then may start one network load to follow a cache
 * result.
 */
package com.welveren.gmcchh.ui.preferential;

import android.view.View;

import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationTagBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationTagBean.ExclusiveSpecialOptimizationTagSubBean;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.SharedPrefsUtil;

import java.util.List;

/**
 * Worker to process loaded data.
 */
class TagLoadRunnable implements Runnable {
    final ExclusiveSpecialOptimizationFragment fragment;
    final ExclusiveSpecialOptimizationTagBean tagBean;

    TagLoadRunnable(ExclusiveSpecialOptimizationFragment fragment, ExclusiveSpecialOptimizationTagBean tagBean) {
        this.fragment = fragment;
        this.tagBean = tagBean;
    }

    @Override
    public void run() {
        if (tagBean != null) {
            List<ExclusiveSpecialOptimizationTagSubBean> list = tagBean.getYouhuiType();
            // A null bean or an empty tag list leaves the current tags, the loading view and the
            // stored check time untouched.
            if (list != null && list.size() > 0) {
                String lastCheckTime = tagBean.getLastCheckTime();
                SharedPrefsUtil.saveString(fragment.activity, fragment.cacheKey, lastCheckTime);
                fragment.loadingContainer.setVisibility(View.GONE);
                fragment.renderTags(list);
            }
        }
        boolean isOnline = DeviceInfo.isNetworkAvailable(fragment.activity);
        CommonDao.CommonDaoState state = fragment.tagDao.getState();
        // 此时应该网络请求数据，获取最新数据
        if (fragment.firstLoad && isOnline && state == CommonDao.CommonDaoState.CACHE_SUCCESS) {
            fragment.firstLoad = false;
            fragment.tagDao.clearCacheOnRefresh = false;
            fragment.loadTags(true, false, "");

        }
    }
}
