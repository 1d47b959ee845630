/*
 * Handles a failed page load on the fragment's looper. A coded error is handled by its code: "011"
 * on page 1 shows the "no more" header and clears a non-empty cache, and on later pages stops
 * bottom paging; "101" retries the next page when the footer is shown; any other code shows the
 * error overlay. An uncoded error shows a toast or the overlay only when the DAO reports a failure
 * state, and then records an analytics event. Afterwards a first load that is online with a usable
 * cache starts one forced page-1 reload, and the pull indicator is always ended.
 */
package com.welveren.gmcchh.ui.preferential;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationSubBean;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import java.util.List;

class ItemErrorRunnable implements Runnable {
    final ExclusiveSpecialOptimizationTagItemFragment fragment;
    final ErrorBean error;
    final int index;

    ItemErrorRunnable(ExclusiveSpecialOptimizationTagItemFragment fragment, ErrorBean error, int index) {
        this.fragment = fragment;
        this.error = error;
        this.index = index;
    }

    public void run() {
        String code = this.error.code;
        if (!TextUtils.isEmpty(code)) {
            switch (code) {
                case "011":
                    if (this.index == 1) {
                        this.fragment.addNoMoreHeader();//添加列表头
                        // Clearing this keeps the first-load forced reload further down from
                        // running.
                        this.error.isCacheEffective = false;//表示不需要再本地刷新
                        ExclusiveSpecialOptimizationBean resultO = (ExclusiveSpecialOptimizationBean) this.fragment.optimizationDao.getCachedData();//先到缓存里面查看数据
                        if (resultO != null) {
                            List<ExclusiveSpecialOptimizationSubBean> items = resultO.getYouhui();
                            if (items != null && items.size() > 0) {//如果缓存里有数据，则清除缓存
                                this.fragment.optimizationDao.clearCache();
                            }
                        }
                    }else{//加载后续页时出错，则移除到底部的监听
                        // A "011" on a later page stops bottom scrolling from requesting more.
                        this.fragment.listView.setOnLastItemVisibleListener(null);
                    }
                    break;
                case "101":
                    if (this.fragment.footerShown) {//正在显示自动加载时，重新添加监听并加载下一页
                        this.fragment.listView.setOnLastItemVisibleListener(this.fragment);
                        // Retries from count + 1, the same index onLastItemVisible uses for a
                        // normal next page.
                        this.fragment.loadPage(false, false, this.fragment.adapter.getCount() + 1);
                    }
                    break;
                default:
                    this.fragment.showError(error == null ? "加载失败,请稍候再试!" : error.message);
                    break;
            }

            // Every coded error ends with the footer removed.
            this.fragment.removeFooter();
        } else {
            this.fragment.state = this.fragment.optimizationDao.getState();
            if (this.fragment.state == CommonDao.CommonDaoState.CACHE_FAILURE || this.fragment.state == CommonDao.CommonDaoState.NETWORK_FAILURE) {
                // A failure during bottom paging only toasts, so the entries already shown stay
                // visible.
                if (this.fragment.footerShown) {
                    ToastUtils.showToast("加载失败,请稍候再试!");
                    this.fragment.removeFooter();
                } else {
                    this.fragment.showError(error == null ? "加载失败,请稍候再试!" : error.message);
                }
            }

            EmbedBean embedBean = new EmbedBean();
            embedBean.setTitle("专属特惠");
            embedBean.setWtErrType(error == null ? "加载失败,请稍候再试!" : error.message);
            // Analytics events are recorded only for errors without a code.
            CalnenixDCHandler.getInstance().embed(7, embedBean);
        }

        boolean isOnlineNow = DeviceInfo.isNetworkAvailable(this.fragment.activity);
        boolean isCacheEffective = this.error.isCacheEffective;
        this.fragment.state = this.fragment.optimizationDao.getState();
        // firstLoad is cleared first, so at most one such reload happens per fragment.
        if (this.fragment.firstLoad && isOnlineNow && isCacheEffective && this.fragment.state != CommonDao.CommonDaoState.CACHE_EMPTY) {
            this.fragment.firstLoad = false;
            this.fragment.optimizationDao.clearCacheOnRefresh = false;
            if (this.index == 1 && this.fragment.reachedEnd) {
                // When page 1 comes after an empty page, the check time is reset to "0" before
                // reloading.
                this.fragment.lastCheckTime = "0";
            }

            this.fragment.loadPage(true, false, 1);
        }

        this.fragment.listView.onRefreshComplete();
    }
}
