/*
 * Binds the packages-use activity's views to its fields. The constructor looks up each required
 * view in the source layout and stores it in the activity. It also attaches click listeners to the
 * no-data layout and the header back button, and both route to onClickEvent. unbind reverses this:
 * it clears the activity fields, detaches both listeners and drops the target, so a second call
 * fails.
 */
package com.welveren.gmcchh.newui.query.packagesuse.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshLinearLayout;
import com.welveren.gmcchh.widget.PinnedHeaderExpandableListView;

/**
 * PackagesUseHomeActivity 的 ButterKnife 视图绑定
 *
 */
public class PackagesUseHomeActivity_ViewBinding<T extends PackagesUseHomeActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the back listener, because the back button is not stored in
     * an activity field.
     */
    private View backView;
    private View notDataView;

    @UiThread
    public PackagesUseHomeActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // The findRequired lookups throw when the id is absent from the layout, so a layout
        // missing any of these views fails while binding rather than later.
        target.mTvHeadBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTvHeadBack'", TextView.class);
        target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTvHeaderTitle'", TextView.class);
        View view;
        // The description string only names the field and method in the error raised when the view
        // is missing.
        view = Utils.findRequiredView(source, R.id.notDataLlyt, "field 'mLlNoData' and method 'onClickEvent'");
        target.mLlNoData = view;
        notDataView = view;
        view.setOnClickListener(new NoDataClickListener(this,target));

        target.mRlLoad = Utils.findRequiredView(source, R.id.loading_spinner, "field 'mRlLoad'");
        target.mPtrlvPackAgeList = Utils.findRequiredViewAsType(source, R.id.phelv_packagesUseExlv, "field 'mPtrlvPackAgeList'", PinnedHeaderExpandableListView.class);
        target.mPtrlvPackAge = Utils.findRequiredViewAsType(source, R.id.ptrll_packagesUseTll, "field 'mPtrlvPackAge'", PullToRefreshLinearLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_header_back, "method 'onClickEvent'");
        backView = view;
        view.setOnClickListener(new BackClickListener(this,target));
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvHeadBack = null;
        target.mTvHeaderTitle = null;
        target.mLlNoData = null;
        target.mRlLoad = null;
        target.mPtrlvPackAgeList = null;
        target.mPtrlvPackAge = null;

        // Each listener holds the activity, so detaching them means the views no longer reach the
        // activity through these listeners.
        notDataView.setOnClickListener(null);
        notDataView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
