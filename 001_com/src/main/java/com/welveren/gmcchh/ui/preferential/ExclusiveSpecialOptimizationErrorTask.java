/*
 * Applies a failed offer-list load to the activity's views and state, branching on the error code.
 * For code "011" on page 1, it takes the parent info from the error's special data, reloads the
 * banner, shows the no-more state and clears a cached list. On later pages the same code shows the
 * message and stops paging. Code "101" requests the next page when the footer is shown, other
 * codes show the error view, and an empty code falls back to the DAO state. Afterwards it may
 * start one reload of page 1, then ends the pull-to-refresh state.
 */
package com.welveren.gmcchh.ui.preferential;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationSubBean;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.ToastUtils;

import java.util.List;

/**
 * 主线程中执行组件更新(业务异常)
 *
 */
class ExclusiveSpecialOptimizationErrorTask implements Runnable {

    /** 外部Activity实例 **/
    final ExclusiveSpecialOptimizationSubActivity activity;
    /** 错误信息 **/
    final ErrorBean error;
    /** 页码 **/
    final int pageIndex;

    /**
     * 构造函数
     *
     * @param activity  外部Activity类型的实例
     * @param error     错误信息
     * @param pageIndex 页码
     */
    ExclusiveSpecialOptimizationErrorTask(ExclusiveSpecialOptimizationSubActivity activity, ErrorBean error, int pageIndex) {
        this.activity = activity;
        this.error = error;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        String errorCode = error.code;
        if (!TextUtils.isEmpty(errorCode)) {
            switch (errorCode) {
                case "011":
                    if (pageIndex == 1) {
                        List<?> specialData = error.specialData;
                        if (specialData != null && specialData.size() > 0) {
                            // Only the first element of specialData is used, cast to the parent
                            // bean. A null element is replaced by an empty bean, so parentObjBean
                            // is not left null here.
                            activity.parentObjBean = (ExclusiveSpecialOptimizationBean.ParentObjBean) specialData.get(0);
                            if (activity.parentObjBean == null) {
                                activity.parentObjBean = new ExclusiveSpecialOptimizationBean.ParentObjBean();
                            }

                            activity.loadBanner();
                        }

                        activity.showNoMore();
                        // Clearing isCacheEffective stops the reload check at the end of run()
                        // from firing for this error.
                        error.isCacheEffective = false;

                        // 缓存中有数据时,移除缓存
                        ExclusiveSpecialOptimizationBean cacheBean = (ExclusiveSpecialOptimizationBean) activity.dao.getCachedData();
                        // The cache is cleared only when it still holds at least one item. A
                        // missing or empty cache is left as it is.
                        if (cacheBean != null) {
                            List<ExclusiveSpecialOptimizationSubBean> items = cacheBean.getYouhui();
                            if (items != null && items.size() > 0) {
                                activity.dao.clearCache();
                            }
                        }
                    } else {
                        ToastUtils.showToast(error.message);
                        // Removing the last-item listener stops scrolling from triggering further
                        // page loads.
                        activity.listView.setOnLastItemVisibleListener(null);
                    }
                    break;

                case "101":
                    if (activity.footerShown) {
                        activity.listView.setOnLastItemVisibleListener(activity);
                        // The listener is reattached first. The index passed is the adapter's item
                        // count plus one, so 20 shown items request index 21.
                        activity.loadData(false, false, activity.adapter.getCount() + 1);
                    }
                    break;

                default:
                    activity.showError(null == error ? "加载失败,请稍候再试!" : error.message);
                    break;
            }
            // The footer is removed for every non-empty code, including the retry case.
            activity.removeFooter();
        } else {
            // With no code, only the cache-failure and network-failure states give feedback. A
            // toast appears while paging (footer shown); otherwise the full error view is shown.
            activity.daoState = activity.dao.getState();
            if (activity.daoState == CommonDao.CommonDaoState.CACHE_FAILURE
                    || activity.daoState == CommonDao.CommonDaoState.NETWORK_FAILURE) {
                if (activity.footerShown) {
                    ToastUtils.showToast("加载失败,请稍候再试!");
                    activity.removeFooter();
                } else {
                    activity.showError(null == error ? "加载失败,请稍候再试!"
                            : error.message);
                }
            }
        }

        boolean networkAvailable = DeviceInfo.isNetworkAvailable(activity);
        boolean isCacheEffective = error.isCacheEffective;
        activity.daoState = activity.dao.getState();
        // On the first load, a page-1 reload starts only when the network is up, the error is
        // still marked cache-effective and the DAO state is not CACHE_EMPTY. firstLoad is cleared
        // first, so this happens only once.
        if (activity.firstLoad && networkAvailable && isCacheEffective && (activity.daoState != CommonDao.CommonDaoState.CACHE_EMPTY)) {
            activity.firstLoad = false;
            // 页码为1且采取去偏移量模式,重置系统日期时间
            if (pageIndex == 1 && activity.isOffsetMode) {
                activity.lastCheckTime = "0";
            }
            activity.dao.clearCacheOnRefresh = false;
            activity.loadData(true, false, 1);
        }

        activity.listView.onRefreshComplete();
    }

}
