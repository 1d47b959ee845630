/*
 * Applies a successful offer-list response to the activity. It removes any empty-state header and
 * sets isLastPage from the page size. On a fresh load it drops expired offers; it then appends the
 * remaining items to itemList and rebinds the adapter, header title and banner. An empty result
 * switches the activity to offset mode and computes the next offset instead. On the first load,
 * when the DAO reports CACHE_SUCCESS and the network is up, it starts one reload of page 1. A null
 * bean or a null item list shows the error view.
 */
package com.welveren.gmcchh.ui.preferential;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationSubBean;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.mobile.util.DeviceInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 主线程中执行组件及UI的更新
 *
 */
class ExclusiveSpecialOptimizationUpdateTask implements Runnable {

    /** 外部Activity实例 **/
    final ExclusiveSpecialOptimizationSubActivity activity;
    /** 返回的javabean **/
    final ExclusiveSpecialOptimizationBean bean;
    /** 是否为加载更多 **/
    final boolean loadMore;
    /** 页码 **/
    final int pageIndex;

    /**
     * 构造函数
     *
     * @param activity  外部Activity类型的实例
     * @param bean      javabean
     * @param loadMore  是否进行分页加载
     * @param pageIndex 页码
     */
    ExclusiveSpecialOptimizationUpdateTask(ExclusiveSpecialOptimizationSubActivity activity, ExclusiveSpecialOptimizationBean bean, boolean loadMore, int pageIndex) {
        this.activity = activity;
        this.bean = bean;
        this.loadMore = loadMore;
        this.pageIndex = pageIndex;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void run() {
        if (activity.emptyTextView != null) {
            // The empty-state text is a list header. It is removed and the field set to null, so
            // later runs skip this step.
            activity.listView.getRefreshableView().removeHeaderView(activity.emptyTextView);
            activity.emptyTextView = null;
        }
        boolean networkAvailable = DeviceInfo.isNetworkAvailable(activity);
        if (activity.footerShown) {
            activity.listView.setOnLastItemVisibleListener(activity);
        }
        if (null != bean) {
            List<ExclusiveSpecialOptimizationSubBean> items = bean.getYouhui();
            if (null == items) {
                activity.showError("加载失败,请稍候再试!");
            } else {

                // A page shorter than pageSize marks the last page. With pageSize 10, 7 items set
                // isLastPage true, while exactly 10 set it false.
                if (items.size() < activity.pageSize) {
                    activity.isLastPage = true;
                } else {
                    activity.isLastPage = false;
                }
                int size = items.size();
                if (size > 0) {
                    activity.noMoreShown = false;
                }

                // loadMore is already false inside this condition, so the inner test reduces to:
                // network available, or the list is not refreshing.
                if (!loadMore
                        && (networkAvailable || loadMore || !activity.listView
                        .isRefreshing())) {
                    // 过滤掉已过期的优惠
                    List<ExclusiveSpecialOptimizationSubBean> unexpiredItems = new ArrayList<>();
                    // End times are read as year through seconds with no separators, in the
                    // device's default time zone. An item is kept while the current time is at or
                    // before that instant.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    for (int i = 0; i < size; i++) {
                        ExclusiveSpecialOptimizationSubBean subBean = items.get(i);
                        if (null != subBean) {
                            String endTime = subBean.getEndTimeRaw();
                            // Items with a null, empty or unparseable end time are never added, so
                            // they drop out of the list.
                            if (!TextUtils.isEmpty(endTime)) {
                                try {
                                    long endMillis = sdf.parse(endTime).getTime();
                                    if (System.currentTimeMillis() <= endMillis) {
                                        unexpiredItems.add(subBean);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    }

                    // items is filtered in place, so the emptiness check below sees only unexpired
                    // items. size still holds the count received.
                    items.clear();
                    items.addAll(unexpiredItems);
                } else {
                    // This branch runs when loadMore is true, or when offline while refreshing.
                    // itemList is emptied and the items are added without filtering.
                    activity.itemList.clear();
                }

                if (items.size() != 0) {
                    activity.itemList.addAll(items);

                    // 绑定
                    activity.adapter.setItems(activity.itemList);

                    activity.parentObjBean = bean.getParentObj();
                    if (activity.parentObjBean == null) {
                        activity.parentObjBean = new ExclusiveSpecialOptimizationBean.ParentObjBean();
                    }
                    activity.headerTitleView.setText(activity.parentObjBean.getParentName());
                    activity.loadBanner();

                    // 服务端设置缓存失效时间(毫秒)
                    activity.lastCheckTimeCopy = bean.getLastCheckTime();
                    // A non-empty page leaves offset mode.
                    activity.isOffsetMode = false;
                } else {
                    activity.isOffsetMode = true;
                    // The next offset is the adapter count plus the received size, with a minimum
                    // of 1. So 0 shown and 0 received gives 1, and 20 shown with 5 received, all
                    // expired, gives 25.
                    int count = activity.adapter.getCount() + size;
                    activity.offset = (count == 0) ? 1 : count;
                }

                activity.removeFooter();
                activity.listView.onRefreshComplete();
                activity.loadingContainer.setVisibility(View.GONE);

                activity.daoState = activity.dao.getState();
                // A first load that the DAO reports as CACHE_SUCCESS triggers one reload of page 1
                // while the network is up. firstLoad is cleared first so the reload does not
                // repeat.
                if (activity.firstLoad && networkAvailable && (activity.daoState == CommonDao.CommonDaoState.CACHE_SUCCESS)) {
                    activity.firstLoad = false;
                    activity.dao.clearCacheOnRefresh = false;

                    // 页码为1且采取去偏移量模式,重置系统日期时间
                    if (pageIndex == 1 && activity.isOffsetMode) {
                        activity.lastCheckTime = "0";
                    }
                    activity.loadData(true, activity.isOffsetMode, 1);
                } else {
                    // When offline on a first load whose page 1 came back empty (offset mode), the
                    // error view is shown instead.
                    if (activity.firstLoad && !networkAvailable && pageIndex == 1 && activity.isOffsetMode) {
                        activity.showError("加载失败,请稍候再试!");
                    }
                }
            }
        } else {
            activity.showError("加载失败,请稍候再试!");
        }
    }

}
