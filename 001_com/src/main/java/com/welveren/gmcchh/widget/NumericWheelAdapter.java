/*
 * Wheel adapter whose items are the integers from minValue to maxValue inclusive, one per index.
 * Items are plain TextViews styled by the base class.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;

/**
 * 数字轮组件类
 */
public class NumericWheelAdapter extends AbstractWheelAdapter2 {

    /**
     * 默认最小数字
     */
    private static final int DEFAULT_MIN = 0;

    /**
     * 默认最大数字
     */
    public static final int DEFAULT_MAX = 9;

    // Values
    /**
     * 最小数字
     */
    private int minValue;

    /**
     * 最大数字
     */
    private int maxValue;

    // format
    /**
     * 格式化字符串
     */
    private String format;

    /**
     * 构造方法，最大值为9，最小值为0，默认格式化
     *
     * @param context
     */
    public NumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN, DEFAULT_MAX);
    }

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param minValue 最小值
     * @param maxValue 最大值
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        // The one-argument base constructor selects the built-in TextView item, so getView styles
        // each item with configureTextView.
        super(context);
        this.minValue = min;
        this.maxValue = max;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Index 0 maps to minValue. For example, min 5 with format %02d at index 2 gives 07;
            // without a format, the plain decimal string is used.
            int value = minValue + index;
            return format != null
                    ? String.format(format, value)
                    : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The count is inclusive, so 0 to 9 gives 10. If max is below min, the count is 0 or less
        // and getItemText returns null for every index.
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaxItemLength() {
        return minValue;
    }

    @Override
    public int getMinItemLength() {
        return maxValue;
    }

}
