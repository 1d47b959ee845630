// Stand-in for the vendored RoundCornerProgressBar library: the plain rounded progress bar.
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RoundCornerProgressBar extends BaseRoundCornerProgressBar {

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
