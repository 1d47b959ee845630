/*
 * Binds MemberMainActivity's six view fields from a source view and attaches debounced click
 * listeners to the no-data view and the back button, both forwarding to onClickEvent. Each lookup
 * goes through the required-view helpers, so a missing id fails here instead of leaving a null
 * field. unbind reverses this: it nulls the fields, detaches both listeners and clears target, so
 * a second call throws.
 */
package com.welveren.gmcchh.newui.other.member.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welveren.gmcchh.R;

public class MemberMainActivity_ViewBinding<T extends MemberMainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listeners; the back button has no field on the activity.
   */
  private View noDataView;
  private View backView;

  @UiThread
  public MemberMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvHeadBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTvHeadBack'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mVmemberCon = Utils.findRequiredView(source, R.id.fl_realContentArea, "field 'mVmemberCon'");
    target.mRlLoad = Utils.findRequiredView(source, R.id.loading_spinner, "field 'mRlLoad'");
    View view;
    // notDataLlyt is both a field and a click target, so one lookup fills both.
    view = Utils.findRequiredView(source, R.id.notDataLlyt, "field 'mLlNoData' and method 'onClickEvent'");
    target.mLlNoData = view;
    noDataView = view;
    view.setOnClickListener(new MemberNoDataClickListener(this, target));
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.txt_describe, "field 'mTvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_header_back, "method 'onClickEvent'");
    backView = view;
    view.setOnClickListener(new MemberBackClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHeadBack = null;
    target.mTvHeaderTitle = null;
    target.mVmemberCon = null;
    target.mRlLoad = null;
    target.mLlNoData = null;
    target.mTvError = null;

    noDataView.setOnClickListener(null);
    noDataView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
