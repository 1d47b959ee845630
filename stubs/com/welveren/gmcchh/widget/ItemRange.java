// Stand-in for the vendored wheel library (kankan wheel): a run of item indexes, first and count.
package com.welveren.gmcchh.widget;

public class ItemRange {

    private final int first;
    private final int count;

    public ItemRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return first + count - 1;
    }

    public int getCount() {
        return count;
    }

    public boolean contains(int index) {
        return index >= first && index <= getLast();
    }
}
