// Stand-in for the vendored ViewPagerIndicator library: an indicator that follows a ViewPager.
package com.welveren.gmcchh.thirdparty.tabindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    /** The listener is told of the pager's page changes after the indicator. */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
