/*
 * Binds the activity's views from an inflated layout and attaches click handlers to three of them;
 * unbind undoes both. The constructor must run on the UI thread after the layout exists, since
 * each lookup is required and fails when its id is absent. The three clickable views are kept in
 * fields so unbind can detach their listeners, and target is nulled last so a second unbind is
 * rejected.
 */
package com.welveren.gmcchh.newui.query.onlineservice.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;

public class OnlineServiceActivity_ViewBinding<T extends OnlineServiceActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove the listeners set in the constructor.
     */
    private View refreshView;
    private View backView;
    private View loadingView;

    @UiThread
    public OnlineServiceActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mTvHeadTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTvHeadTitle'", TextView.class);
        target.mTvHeaderBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTvHeaderBack'", TextView.class);
        // One lookup serves both the field and the click handler; the description names both and
        // appears in the error raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.txtview_header_left_second,
                "field 'mTvHeaderRefresh' and method 'refresh'");
        // castView checks the found view against TextView before storing it.
        target.mTvHeaderRefresh = Utils.castView(view, R.id.txtview_header_left_second, "field 'mTvHeaderRefresh'",
                TextView.class);
        refreshView = view;
        view.setOnClickListener(new ReloadClickListener(this, target));
        target.mWvBrowser = Utils.findRequiredViewAsType(source, R.id.wv_browser, "field 'mWvBrowser'", WebView.class);
        target.mPbWebLoadProgress = Utils.findRequiredViewAsType(source, R.id.pb_webLoadProgress, "field 'mPbWebLoadProgress'",
                ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btn_header_back, "field 'mLlHeaderBackLayout' and method 'finishActivity'");
        target.mLlHeaderBackLayout = Utils.castView(view, R.id.btn_header_back, "field 'mLlHeaderBackLayout'",
                LinearLayout.class);
        backView = view;
        view.setOnClickListener(new BackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.in_loadingContainer, "field 'mVLoadingContainer' and method 'refresh'");
        // The loading container is stored as a plain View, so no cast is needed.
        target.mVLoadingContainer = view;
        loadingView = view;
        view.setOnClickListener(new LoadingContainerClickListener(this, target));
        target.mCustomLoadingSpinner = Utils.findRequiredViewAsType(source, R.id.loading_spinner, "field 'mCustomLoadingSpinner'",
                CustomClipLoading.class);
        target.mLLReload = Utils.findRequiredViewAsType(source, R.id.txt_reload, "field 'mLLReload'", LinearLayout.class);
        target.mTVReloadMessage = Utils.findRequiredViewAsType(source, R.id.reload_message, "field 'mTVReloadMessage'", TextView.class);
        target.mSaveH5 = Utils.findRequiredViewAsType(source, R.id.save_h5, "field 'mSaveH5'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of touching cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mTvHeadTitle = null;
        target.mTvHeaderBack = null;
        target.mTvHeaderRefresh = null;
        target.mWvBrowser = null;
        target.mPbWebLoadProgress = null;
        target.mLlHeaderBackLayout = null;
        target.mVLoadingContainer = null;
        target.mCustomLoadingSpinner = null;
        target.mLLReload = null;
        target.mTVReloadMessage = null;
        target.mSaveH5 = null;
        // Listeners are removed so the views stop holding the handlers, which in turn hold the
        // activity.
        refreshView.setOnClickListener(null);
        refreshView = null;
        backView.setOnClickListener(null);
        backView = null;
        loadingView.setOnClickListener(null);
        loadingView = null;
        this.target = null;
    }
}
