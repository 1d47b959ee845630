/*
 * Receives the result of one page request for the offer list. It keeps the activity, whether the
 * request appends more items, and the page number. It hands success or error back to the activity
 * together with those two values, so the activity can tell which request a result belongs to.
 */
package com.welveren.gmcchh.ui.preferential;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationBean;

/**
 * 标准结果处理回调类
 *
 */
class ExclusiveSpecialOptimizationCallback implements ResultCallback<ExclusiveSpecialOptimizationBean> {

    /** 外部Activity实例 **/
    final ExclusiveSpecialOptimizationSubActivity activity;
    /** 是否为加载更多 **/
    final boolean loadMore;
    /** 页码 **/
    final int pageIndex;

    /**
     * 构造函数
     *
     * @param activity  外部Activity类型的实例
     * @param loadMore  是否进行分页加载
     * @param pageIndex 页码
     */
    ExclusiveSpecialOptimizationCallback(ExclusiveSpecialOptimizationSubActivity activity, boolean loadMore, int pageIndex) {
        this.activity = activity;
        this.loadMore = loadMore;
        this.pageIndex = pageIndex;
    }

    /**
     * 请求成功后回调
     *
     * @param t 返回的实例
     */
    @Override
    public void onSuccess(ExclusiveSpecialOptimizationBean t) {
        // The bean is passed on as received, without a null check.
        activity.onBeanLoaded(t, loadMore, pageIndex);
    }

    /**
     * 请求失败时回调
     *
     * @param error 错误信息
     */
    @Override
    public void onError(ErrorBean error) {
        activity.onLoadFailed(error, loadMore, pageIndex);
    }

}
