package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.core.daos.ExclusiveSpecialOptimizationSubDao;

/**
 * 加载号码的收藏（GMCCAPP_430_001_001_003，类型 0），结果交给 changeListener
 */
class CollectionLoadRunnable implements Runnable {
    final PreferentialCollectionActivity activity;

    CollectionLoadRunnable(PreferentialCollectionActivity activity, String phoneNum) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ExclusiveSpecialOptimizationSubDao request = new ExclusiveSpecialOptimizationSubDao();
        request.cacheKey = "{\"type\":\"0\"}";
        request.loadData(activity.changeListener);
    }
}
