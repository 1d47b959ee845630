package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.core.daos.ExclusiveSpecialOptimizationDao;

/**
 * 按父编码分页加载复合页的优惠（GMCCAPP_430_001_001_002），每个父编码一张缓存表
 */
class CompositeLoadRunnable implements Runnable {
    final PreferentialCompositeActivity activity;

    CompositeLoadRunnable(PreferentialCompositeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ExclusiveSpecialOptimizationDao request = new ExclusiveSpecialOptimizationDao();
        request.cacheTable = "commane_preferential" + activity.code;
        request.cacheKey = activity.buildParams();
        request.cacheKeyAlt = request.cacheKey;
        request.loadData(activity.loadCallback);
    }
}
