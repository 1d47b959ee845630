/*
 * Runs off the main thread to load the contact phone numbers and filter them. It then stores the
 * valid ones as the activity's recommendList and in historyHelper.
 */
package com.welveren.gmcchh.ui.store;

class RechargeDataLoadThread extends Thread {
    final MobileRechargeActivity activity;

    RechargeDataLoadThread(MobileRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 读取号码历史记录
        activity.recommendList = activity.historyHelper.filterValidPhones(activity.historyHelper.loadContactPhones(activity));
        activity.historyHelper.setRecommendBeans(activity.recommendList);
    }
}
