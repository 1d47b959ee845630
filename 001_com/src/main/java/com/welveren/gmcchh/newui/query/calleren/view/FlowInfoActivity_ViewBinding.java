/*
 * Connects FlowInfoActivity's four loading-state view fields (spinner, reload message, reload row
 * and loading container) to views found under a source view, and disconnects them in unbind. Each
 * lookup uses findRequiredViewAsType, which throws if the id is absent or the view has a different
 * type.
 */
package com.welveren.gmcchh.newui.query.calleren.view;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;

public class FlowInfoActivity_ViewBinding<T extends FlowInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FlowInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoadingSpinner = Utils.findRequiredViewAsType(source, R.id.loading_spinner, "field 'mLoadingSpinner'", CustomClipLoading.class);
    target.mReloadMessage = Utils.findRequiredViewAsType(source, R.id.reload_message, "field 'mReloadMessage'", TextView.class);
    target.mTxtReload = Utils.findRequiredViewAsType(source, R.id.txt_reload, "field 'mTxtReload'", LinearLayout.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'mLoadingContainer'", FrameLayout.class);
  }

  @CallSuper @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was set to null at the end of the first.
    // Subclasses that override unbind must call this one, as @CallSuper requires.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingSpinner = null;
    target.mReloadMessage = null;
    target.mTxtReload = null;
    target.mLoadingContainer = null;

    this.target = null;
  }
}
