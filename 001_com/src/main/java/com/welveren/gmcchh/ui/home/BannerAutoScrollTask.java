package com.welveren.gmcchh.ui.home;

/**
 * 通知轮播：翻到下一页并预约下一次
 */
class BannerAutoScrollTask implements Runnable {
    private final MyNetworkFlowActivity activity;

    BannerAutoScrollTask(MyNetworkFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bannerPager.setCurrentItem(activity.bannerPager.getCurrentItem() + 1);
        activity.scheduleBannerScroll();
    }
}
