// Stand-in for the vendored pull-to-refresh library: pull-to-refresh around a LinearLayout; pullEnabled turns the pull on and off.
package com.welveren.gmcchh.thirdparty.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PullToRefreshLinearLayout extends PullToRefreshBase<LinearLayout> {

    public boolean pullEnabled = true;

    public PullToRefreshLinearLayout(Context context) {
        super(context);
    }

    public PullToRefreshLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LinearLayout createRefreshableView(Context context, AttributeSet attrs) {
        LinearLayout layout = new LinearLayout(context, attrs);
        layout.setOrientation(VERTICAL);
        return layout;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return pullEnabled;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return false;
    }
}
