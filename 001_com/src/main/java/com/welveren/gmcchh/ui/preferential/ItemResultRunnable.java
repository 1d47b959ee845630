/*
 * Applies a loaded page to the fragment on its looper. It removes the "no more" header, hides the
 * overlay and attaches the bottom listener again when the footer is shown. Forced results (or an
 * offline pull) clear the accumulated entries; otherwise entries whose end time is past, empty or
 * unparseable are dropped. Pages with entries are appended and update allLoaded, while empty pages
 * set reachedEnd and nextIndex. The first cache result while online starts one forced reload of
 * page 1.
 */
package com.welveren.gmcchh.ui.preferential;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationSubBean;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class ItemResultRunnable implements Runnable {
    final ExclusiveSpecialOptimizationTagItemFragment fragment;
    final boolean forceRefresh;
    final ExclusiveSpecialOptimizationBean result;
    final int index;

    ItemResultRunnable(ExclusiveSpecialOptimizationTagItemFragment fragment, boolean forceRefresh, ExclusiveSpecialOptimizationBean resul, int index) {
        this.fragment = fragment;
        this.forceRefresh = forceRefresh;
        this.result = resul;
        this.index = index;
    }

    @SuppressLint("SimpleDateFormat")
    public void run() {
        if (this.fragment.noMoreView != null) {
            this.fragment.listView.getRefreshableView().removeHeaderView(this.fragment.noMoreView);
            this.fragment.noMoreView = null;
        }

        this.fragment.loadingLayout.setVisibility(View.GONE);
        boolean isOnlineNow = DeviceInfo.isNetworkAvailable(this.fragment.activity);
        if (this.fragment.footerShown) {
            this.fragment.listView.setOnLastItemVisibleListener(this.fragment);
        }

        // An offline pull that was not forced is answered from the cache, so the user is told the
        // refresh failed.
        if (!isOnlineNow && !this.forceRefresh && this.fragment.listView.isRefreshing()) {
            ToastUtils.showToast("加载失败,请稍候再试!");
        }

        if (this.result != null) {
            // onDestroy saves this value for the next session.
            this.fragment.latestCheckTime = this.result.getLastCheckTime();
            List<ExclusiveSpecialOptimizationSubBean> youhuiList = this.result.getYouhui();

            if (null == youhuiList) {
                this.fragment.showError("加载失败,请稍候再试!");
                return;
            }

            int youhuiLength = youhuiList.size();
            // Uses the size before filtering; any non-empty page lets a later "no more" header be
            // added again.
            if (youhuiLength > 0) {
                this.fragment.noMoreHeaderAdded = false;
            }
            // A forced result, or an offline pull, replaces the list instead of appending to it.
            if (this.forceRefresh || (!isOnlineNow && !this.forceRefresh && this.fragment.listView.isRefreshing())) {
                this.fragment.items.clear();
            } else {
                // 过滤掉已过期的优惠
                List<ExclusiveSpecialOptimizationSubBean> validYouhuiList = new ArrayList<>();
                long currentTimeMills = System.currentTimeMillis();
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                // Keeps an entry only if its yyyyMMddHHmmss end time parses and is not earlier
                // than now; for example an end time one second in the past is dropped, and an
                // unparseable or empty one is dropped too.
                for(int i = 0; i < youhuiLength; ++i){
                    ExclusiveSpecialOptimizationSubBean youhuiSubBean = youhuiList.get(i);
                    if(null != youhuiSubBean){
                        String endTimeRaw = youhuiSubBean.getEndTimeRaw();
                        if(!TextUtils.isEmpty(endTimeRaw)){
                            try {
                                long endTimeMills = format.parse(endTimeRaw).getTime();
                                if(currentTimeMills <= endTimeMills){
                                    validYouhuiList.add(youhuiSubBean);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Filters the result's own list in place.
                youhuiList.clear();
                youhuiList.addAll(validYouhuiList);
            }

            boolean needClear = false;
            int youhuiListSize = youhuiList.size();
            if (youhuiListSize != 0) {
                this.fragment.items.addAll(youhuiList);
                this.fragment.adapter.setItems(this.fragment.items);
                // Compares the unfiltered length with pageSize, so expired entries still count
                // toward a full page: with pageSize 10, 10 returned and 3 expired, 7 are shown and
                // allLoaded stays false.
                if (youhuiLength < this.fragment.pageSize) {
                    this.fragment.allLoaded = true;
                } else {
                    this.fragment.allLoaded = false;
                }
                this.fragment.removeFooter();
                this.fragment.reachedEnd = false;
            } else {
                this.fragment.reachedEnd = true;
                // Uses the raw length, so expired entries are skipped over: 20 shown plus 10
                // returned, all expired, gives index 30; 0 and 0 gives 0, which is raised to 1
                // because indexes start at 1.
                this.fragment.nextIndex = this.fragment.adapter.getCount() + youhuiLength;
                if (this.fragment.nextIndex == 0) {
                    this.fragment.nextIndex = 1;
                }

                needClear = true;
            }

            this.fragment.listView.onRefreshComplete();
            this.fragment.state = this.fragment.optimizationDao.getState();
            // A first result served from the cache while online triggers one forced page-1 reload,
            // showing the overlay only when the cached page left nothing to show.
            if (this.fragment.firstLoad && isOnlineNow && this.fragment.state == CommonDao.CommonDaoState.CACHE_SUCCESS) {
                this.fragment.firstLoad = false;
                this.fragment.optimizationDao.clearCacheOnRefresh = false;
                if (this.index == 1 && this.fragment.reachedEnd) {
                    this.fragment.lastCheckTime = "0";
                }

                this.fragment.loadPage(true, needClear, 1);
            } else if (this.fragment.firstLoad && !isOnlineNow && this.index == 1 && this.fragment.reachedEnd) {
                this.fragment.showError("加载失败,请稍候再试!");
            }
        } else {
            this.fragment.showError("加载失败,请稍候再试!");
        }

    }
}
