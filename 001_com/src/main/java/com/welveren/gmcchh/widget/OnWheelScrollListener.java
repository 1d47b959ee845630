package com.welveren.gmcchh.widget;

/**
 * 滚动轮组件滚动事件
 */
public interface OnWheelScrollListener {

    /**
     * 滚动开始
     *
     * @param wheel the wheel view
     */
    void onScrollStart(WheelView wheel);

    /**
     * 滚动结束
     *
     * @param wheel the wheel view
     */
    void onScrollEnd(WheelView wheel);
}
