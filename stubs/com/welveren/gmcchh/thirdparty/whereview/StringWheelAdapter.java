// Stand-in for the vendored wheel library (old kankan wheel): a wheel adapter over an array, each item shown by toString().
package com.welveren.gmcchh.thirdparty.whereview;

public class StringWheelAdapter<T> implements WheelAdapter {

    private final T[] items;
    private final int length;

    public StringWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return length;
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < length ? items[index].toString() : null;
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (int i = 0; i < length; i++) {
            max = Math.max(max, items[i].toString().length());
        }
        return max;
    }
}
