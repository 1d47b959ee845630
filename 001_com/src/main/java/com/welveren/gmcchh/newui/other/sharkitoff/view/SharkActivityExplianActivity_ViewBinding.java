/*
 * Wires SharkActivityExplianActivity to its layout as ButterKnife.bind expects. The constructor
 * looks up ten views by id, writes them straight into the activity's public fields, and attaches
 * debounced click listeners that forward the two header buttons to onClickEvent. unbind reverses
 * this by nulling the fields and detaching the listeners, and it may run only once per binding.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welveren.gmcchh.R;

public class SharkActivityExplianActivity_ViewBinding<T extends SharkActivityExplianActivity> implements Unbinder {
  protected T target;

  private View headerBackView;

  private View headerLeftSecondView;

  @UiThread
  public SharkActivityExplianActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing from the inflated layout; the quoted
    // text names the field in that error.
    target.mTvHeadBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTvHeadBack'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_sharkActivityTime, "field 'mTvTime'", TextView.class);
    target.mTvTarget = Utils.findRequiredViewAsType(source, R.id.tv_sharkActivityTarget, "field 'mTvTarget'", TextView.class);
    target.mTvPrize = Utils.findRequiredViewAsType(source, R.id.tv_sharkActivityPrize, "field 'mTvPrize'", TextView.class);
    target.mTvTheme = Utils.findRequiredViewAsType(source, R.id.tv_sharkActivityTheme, "field 'mTvTheme'", TextView.class);
    target.mRecycVPrize = Utils.findRequiredViewAsType(source, R.id.rv_sharkActivityPrize, "field 'mRecycVPrize'", RecyclerView.class);
    target.mRlLoad = Utils.findRequiredView(source, R.id.loading_spinner, "field 'mRlLoad'");
    target.mLlNoData = Utils.findRequiredView(source, R.id.notDataLlyt, "field 'mLlNoData'");
    target.mViewCon = Utils.findRequiredView(source, R.id.ll_sharkItOffActivityExpailnCon, "field 'mViewCon'");
    view = Utils.findRequiredView(source, R.id.btn_header_back, "method 'onClickEvent'");
    headerBackView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a quick double tap calls onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtview_header_left_second, "method 'onClickEvent'");
    headerLeftSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHeadBack = null;
    target.mTvHeaderTitle = null;
    target.mTvTime = null;
    target.mTvTarget = null;
    target.mTvPrize = null;
    target.mTvTheme = null;
    target.mRecycVPrize = null;
    target.mRlLoad = null;
    target.mLlNoData = null;
    target.mViewCon = null;

    // Listeners are cleared before the view references are dropped, so the views stop holding the
    // anonymous listeners that point at the target.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    headerLeftSecondView.setOnClickListener(null);
    headerLeftSecondView = null;

    this.target = null;
  }
}
