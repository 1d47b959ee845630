package com.welveren.gmcchh.widget;

/**
 * 事轮组件滚动事件
 */
public interface OnWheelClickedListener {

    /**
     * 滚动轮组件
     *
     * @param wheel 滚动轮组件
     * @param itemIndex 点击项的索引
     */
    void onClicked(WheelView wheel, int itemIndex);
}
