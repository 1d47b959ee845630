package com.welveren.gmcchh.newui.query.calleren.view;

import android.support.annotation.am_2;
import android.support.annotation.i_2;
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

  @am_2
  public FlowInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoadingSpinner = Utils.b(source, R.id.loading_spinner, "field 'mLoadingSpinner'", CustomClipLoading.class);
    target.mReloadMessage = Utils.b(source, R.id.reload_message, "field 'mReloadMessage'", TextView.class);
    target.mTxtReload = Utils.b(source, R.id.txt_reload, "field 'mTxtReload'", LinearLayout.class);
    target.mLoadingContainer = Utils.b(source, R.id.loading_container, "field 'mLoadingContainer'", FrameLayout.class);
  }

  @i_2 @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingSpinner = null;
    target.mReloadMessage = null;
    target.mTxtReload = null;
    target.mLoadingContainer = null;

    this.target = null;
  }
}
