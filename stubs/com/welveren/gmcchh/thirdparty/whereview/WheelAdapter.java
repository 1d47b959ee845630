// Stand-in for the vendored wheel library (old kankan wheel): the items a WheelView shows.
package com.welveren.gmcchh.thirdparty.whereview;

public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    /** The length of the longest item, in characters. */
    int getMaximumLength();
}
