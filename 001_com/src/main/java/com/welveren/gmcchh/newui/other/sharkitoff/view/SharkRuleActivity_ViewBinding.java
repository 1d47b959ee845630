/*
 * Binds SharkRuleActivity's views from a root view and routes taps on the back button and the
 * second header view to onClickEvent through debouncing listeners. The constructor fills the
 * activity's annotated fields and keeps the two clickable views. unbind then detaches their
 * listeners, nulls every field and drops the target; a second unbind throws.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.StretchListView;

public class SharkRuleActivity_ViewBinding<T extends SharkRuleActivity> implements Unbinder {
  protected T target;

  private View viewHeaderLeftSecond;

  private View viewHeaderBack;

  @UiThread
  public SharkRuleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, naming the quoted field or method, if
    // the id is absent; the AsType variants also check the view's class.
    target.mTvHeadBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTvHeadBack'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.txt_describe, "field 'mTvDescribe'", TextView.class);
    target.mRlLoad = Utils.findRequiredView(source, R.id.loading_spinner, "field 'mRlLoad'");
    target.mLlNoData = Utils.findRequiredView(source, R.id.notDataLlyt, "field 'mLlNoData'");
    target.mViewCon = Utils.findRequiredView(source, R.id.ll_sharkItOffActivityReleCon, "field 'mViewCon'");
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.prlv_sharkItOffPullRefresh, "field 'mRefreshListView'", StretchListView.class);
    // Clickable views are looked up separately because the activity holds no field for them; the
    // binding keeps them so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.btn_header_back, "method 'onClickEvent'");
    this.viewHeaderBack = view;
    view.setOnClickListener(new HeaderBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.txtview_header_left_second, "method 'onClickEvent'");
    this.viewHeaderLeftSecond = view;
    view.setOnClickListener(new HeaderRefreshClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: it is set to null at the end, so a second unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHeadBack = null;
    target.mTvHeaderTitle = null;
    target.mTvDescribe = null;
    target.mRlLoad = null;
    target.mLlNoData = null;
    target.mViewCon = null;
    target.mRefreshListView = null;

    // Listeners are detached before their views are dropped, because each listener holds the
    // activity.
    viewHeaderBack.setOnClickListener(null);
    this.viewHeaderBack = null;
    viewHeaderLeftSecond.setOnClickListener(null);
    this.viewHeaderLeftSecond = null;

    this.target = null;
  }

  /**
   * Debounced forwarder for the back button. HeaderRefreshClickListener below does the same for
   * the second header view; both end in onClickEvent, which switches on the view id.
   */
  static class HeaderBackClickListener extends butterknife.internal.DebouncingOnClickListener {
    final SharkRuleActivity_ViewBinding binding;
    final SharkRuleActivity activity;

    HeaderBackClickListener(SharkRuleActivity_ViewBinding viewbinding, SharkRuleActivity activity) {
      super();
      this.binding = viewbinding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClickEvent(view);
    }
  }

  static class HeaderRefreshClickListener extends butterknife.internal.DebouncingOnClickListener {
    final SharkRuleActivity_ViewBinding binding;
    final SharkRuleActivity activity;

    HeaderRefreshClickListener(SharkRuleActivity_ViewBinding viewbinding, SharkRuleActivity activity) {
      super();
      this.binding = viewbinding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClickEvent(view);
    }
  }
}
