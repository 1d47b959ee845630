// Stand-in for the vendored ViewPagerIndicator library: the underline indicator drawn in red.
package com.welveren.gmcchh.thirdparty.tabindicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class RedUnderlinePageIndicator extends UnderlinePageIndicator {

    public RedUnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public RedUnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }
}
