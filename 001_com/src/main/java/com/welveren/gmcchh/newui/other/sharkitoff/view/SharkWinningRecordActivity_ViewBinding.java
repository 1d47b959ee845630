/*
 * Binds SharkWinningRecordActivity's views from a root view and attaches debounced click listeners
 * to the no-data panel, the back button and the second header view, each calling onClickEvent. The
 * no-data panel is both a field and a click target, so a single lookup serves both. The binding
 * keeps the three clickable views so unbind can detach their listeners. unbind then nulls the
 * activity's fields and the target, and a second call throws.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;

public class SharkWinningRecordActivity_ViewBinding<T extends SharkWinningRecordActivity> implements Unbinder {
  protected T target;

  private View viewHeaderBack;

  private View viewNoData;

  private View viewHeaderLeftSecond;

  @UiThread
  public SharkWinningRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A findRequired call throws IllegalStateException naming the quoted field or method when the
    // id is missing; the AsType form also checks the class, e.g. the list must be a
    // PullToRefreshListView.
    target.mTvHeadBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTvHeadBack'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mRlLoad = Utils.findRequiredView(source, R.id.loading_spinner, "field 'mRlLoad'");
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.txt_describe, "field 'mTvDescribe'", TextView.class);
    // The combined description names both uses, so a missing panel is reported as both the field
    // and the click handler.
    view = Utils.findRequiredView(source, R.id.notDataLlyt, "field 'mLlNoData' and method 'onClickEvent'");
    target.mLlNoData = view;
    this.viewNoData = view;
    view.setOnClickListener(new NoDataClickListener(this, target));
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.ptrlv_winningRecord, "field 'mRefreshListView'", PullToRefreshListView.class);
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
    // target is the bound flag: it becomes null at the end, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHeadBack = null;
    target.mTvHeaderTitle = null;
    target.mRlLoad = null;
    target.mTvDescribe = null;
    target.mLlNoData = null;
    target.mRefreshListView = null;

    // Listeners are detached before their views are dropped, because each listener holds the
    // activity.
    viewNoData.setOnClickListener(null);
    this.viewNoData = null;
    viewHeaderBack.setOnClickListener(null);
    this.viewHeaderBack = null;
    viewHeaderLeftSecond.setOnClickListener(null);
    this.viewHeaderLeftSecond = null;

    this.target = null;
  }

  /**
   * Forwards no-data panel taps, which the activity turns into a retry. Like the two classes
   * below, it uses the debouncing base, so rapid repeat taps are dropped.
   */
  static class NoDataClickListener extends butterknife.internal.DebouncingOnClickListener {
    final SharkWinningRecordActivity_ViewBinding binding;
    final SharkWinningRecordActivity activity;

    NoDataClickListener(SharkWinningRecordActivity_ViewBinding viewbinding, SharkWinningRecordActivity activity) {
      super();
      this.binding = viewbinding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClickEvent(view);
    }
  }

  /**
   * Back-button forwarder; for this id the activity's onClickEvent calls onBackPressed.
   */
  static class HeaderBackClickListener extends butterknife.internal.DebouncingOnClickListener {
    final SharkWinningRecordActivity_ViewBinding binding;
    final SharkWinningRecordActivity activity;

    HeaderBackClickListener(SharkWinningRecordActivity_ViewBinding viewbinding, SharkWinningRecordActivity activity) {
      super();
      this.binding = viewbinding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClickEvent(view);
    }
  }

  /**
   * Forwarder for the second header view; the activity handles it by showing the spinner and
   * reloading the records.
   */
  static class HeaderRefreshClickListener extends butterknife.internal.DebouncingOnClickListener {
    final SharkWinningRecordActivity_ViewBinding binding;
    final SharkWinningRecordActivity activity;

    HeaderRefreshClickListener(SharkWinningRecordActivity_ViewBinding viewbinding, SharkWinningRecordActivity activity) {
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
