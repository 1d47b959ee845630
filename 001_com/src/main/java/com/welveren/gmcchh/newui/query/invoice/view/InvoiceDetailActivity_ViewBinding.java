/*
 * Binds InvoiceDetailActivity's views by resource id onto its public fields and gives three of
 * them click listeners. Each listener sends the clicked view to onClickEvent, which dispatches by
 * id. The binding keeps the activity and the clickable views so unbind can null every field and
 * detach the listeners. A second unbind throws.
 */
package com.welveren.gmcchh.newui.query.invoice.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.artifex.mupdfdemo.MuPDFReaderView;
import com.welveren.gmcchh.R;

public class InvoiceDetailActivity_ViewBinding<T extends InvoiceDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View viewNoData;

  private View viewHeaderBack;

  private View viewSaveLocation;

  /**
   * Each lookup throws if the id is missing from the layout, and the quoted text names the field
   * or method in that error.
   */
  @UiThread
  public InvoiceDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvHeadBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTvHeadBack'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mLlDetailCon = Utils.findRequiredView(source, R.id.ll_invoiceDetCon, "field 'mLlDetailCon'");
    target.mRlLoad = Utils.findRequiredView(source, R.id.loading_spinner, "field 'mRlLoad'");
    // The no-data panel is both a bound field and a click target, so one lookup feeds the field,
    // the stored view and the listener.
    view = Utils.findRequiredView(source, R.id.notDataLlyt, "field 'mLlNoData' and method 'onClickEvent'");
    target.mLlNoData = view;
    viewNoData = view;
    view.setOnClickListener(new NoDataClickListener(this, target));
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdf_invoiceDetPdf, "field 'mPdfView'", MuPDFReaderView.class);
    target.mTvErrMsg = Utils.findRequiredViewAsType(source, R.id.txt_describe, "field 'mTvErrMsg'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_invoiceDetTip, "field 'mTvTip'", TextView.class);
    // The back button and save button are click targets only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_header_back, "method 'onClickEvent'");
    viewHeaderBack = view;
    view.setOnClickListener(new HeaderBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_invoiceDetSaveLocation, "method 'onClickEvent'");
    viewSaveLocation = view;
    view.setOnClickListener(new SaveLocationClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second call finds null and fails instead of touching views
    // again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeadBack = null;
    target.mTvHeaderTitle = null;
    target.mLlDetailCon = null;
    target.mRlLoad = null;
    target.mLlNoData = null;
    target.mPdfView = null;
    target.mTvErrMsg = null;
    target.mTvTip = null;

    // Listeners are detached so the views no longer hold the activity through them.
    viewNoData.setOnClickListener(null);
    viewNoData = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewSaveLocation.setOnClickListener(null);
    viewSaveLocation = null;
  }

  /**
   * The debouncing base class drops rapid repeat clicks before doClick runs.
   */
  static class NoDataClickListener extends DebouncingOnClickListener {
    final InvoiceDetailActivity_ViewBinding binding;
    final InvoiceDetailActivity activity;

    NoDataClickListener(InvoiceDetailActivity_ViewBinding binding, InvoiceDetailActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View v) {
      activity.onClickEvent(v);
    }
  }

  /**
   * Routes back-button taps to onClickEvent, where the id case calls onBackPressed.
   */
  static class HeaderBackClickListener extends DebouncingOnClickListener {
    final InvoiceDetailActivity_ViewBinding binding;
    final InvoiceDetailActivity activity;

    HeaderBackClickListener(InvoiceDetailActivity_ViewBinding binding, InvoiceDetailActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View v) {
      activity.onClickEvent(v);
    }
  }

  /**
   * Routes save-button taps to onClickEvent, which copies the cached PDF when one exists.
   */
  static class SaveLocationClickListener extends DebouncingOnClickListener {
    final InvoiceDetailActivity_ViewBinding binding;
    final InvoiceDetailActivity activity;

    SaveLocationClickListener(InvoiceDetailActivity_ViewBinding binding, InvoiceDetailActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View v) {
      activity.onClickEvent(v);
    }
  }
}
