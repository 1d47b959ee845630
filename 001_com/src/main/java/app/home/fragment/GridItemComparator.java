/*
 * Orders GridItems by ascending serialNumber using subtraction; the raw compare casts both
 * arguments to GridItem, so other types throw ClassCastException.
 */
package app.home.fragment;

import com.welveren.gmcchh.core.beans.GridItem;

import java.util.Comparator;

class GridItemComparator implements Comparator {
    final HomeFragment fragment;

    GridItemComparator(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareItems((GridItem) a, (GridItem) b);
    }

    public int compareItems(GridItem a, GridItem b) {
        return a.serialNumber - b.serialNumber;
    }
}
