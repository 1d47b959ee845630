/*
 * Binds the activity's ten @BindView fields to views found under a source view, and later clears
 * them. The constructor looks up each id with Utils.findRequiredView or findRequiredViewAsType;
 * these fail when a view is missing or has the wrong type, and the message names the field. unbind
 * sets every field and the stored target to null, so a second call throws IllegalStateException.
 */
package com.welveren.gmcchh.newui.query.invoice.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.widget.OnlineServiceFootView;

public class InvoiceInquiryHomeActivity_ViewBinding<T extends InvoiceInquiryHomeActivity> implements Unbinder {
  /**
   * Kept until unbind; null afterwards means the bindings are cleared.
   */
  protected T target;

  @UiThread
  public InvoiceInquiryHomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the id cannot be found.
    target.mLlHeadBack = Utils.findRequiredView(source, R.id.btn_header_back, "field 'mLlHeadBack'");
    target.mTvHeadBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTvHeadBack'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.txt_describe, "field 'mTvDescribe'", TextView.class);
    target.mLlNoData = Utils.findRequiredView(source, R.id.notDataLlyt, "field 'mLlNoData'");
    target.mRlLoad = Utils.findRequiredView(source, R.id.loading_spinner, "field 'mRlLoad'");
    target.mOnlieSfv = Utils.findRequiredViewAsType(source, R.id.osfv_onlineServiceArea, "field 'mOnlieSfv'", OnlineServiceFootView.class);
    target.mLlInvoiceCon = Utils.findRequiredViewAsType(source, R.id.ll_invoiceListCon, "field 'mLlInvoiceCon'", RelativeLayout.class);
    target.mPtrlvInvoice = Utils.findRequiredViewAsType(source, R.id.ptrlv_invoiceList, "field 'mPtrlvInvoice'", PullToRefreshListView.class);
    target.mIvBackToTop = Utils.findRequiredView(source, R.id.iv_invoiceBackToTop, "field 'mIvBackToTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlHeadBack = null;
    target.mTvHeadBack = null;
    target.mTvHeaderTitle = null;
    target.mTvDescribe = null;
    target.mLlNoData = null;
    target.mRlLoad = null;
    target.mOnlieSfv = null;
    target.mLlInvoiceCon = null;
    target.mPtrlvInvoice = null;
    target.mIvBackToTop = null;

    this.target = null;
  }
}
