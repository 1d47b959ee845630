package com.welveren.gmcchh.ui.home;

/**
 * 奖品轮播：翻到下一页，并预约下一次翻页
 */
class AutoScrollTask implements Runnable {
    private final SharkRuleActivity activity;

    AutoScrollTask(SharkRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
        activity.startAutoScroll();
    }
}
