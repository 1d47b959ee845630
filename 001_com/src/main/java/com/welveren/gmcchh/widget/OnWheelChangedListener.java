package com.welveren.gmcchh.widget;

/**
 * 转动组件改变事件
 */
public interface OnWheelChangedListener {

    /**
     * 转动组件改变
     *
     * @param wheel    转动组件
     * @param oldValue 原始值
     * @param newValue 新的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
