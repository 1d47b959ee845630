/*
 * Wires the views of a detail screen into the fields of its target activity and later removes
 * those references again. The constructor looks up each required view in the source view, checks
 * its type and assigns it to the matching field. Only the header back button gets a click
 * listener, which is built from this binding and the target. unbind reverses that work exactly
 * once: it clears every field, the listener and the target, and a second call throws.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welveren.gmcchh.R;

/**
 * T is the activity whose package-visible fields are written directly here, so any view field
 * added to the activity needs a matching lookup in the constructor and a matching reset in unbind.
 */
public class MyShortFamilyDetailActivity_ViewBinding<T extends MyShortFamilyDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind treats null as its already-cleared
   * marker.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the back button; it is the same object
   * that is stored in mBtnHeaderBack.
   */
  private View viewHeaderBack;

  /**
   * Must run on the main thread, as the annotation states. Each lookup throws with a message
   * naming the field when its id is absent from source or the view has the wrong type, so a layout
   * missing any of these ids cannot be bound.
   */
  @android.support.annotation.UiThread
  public MyShortFamilyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTextHeaderTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTextHeaderTitle'", TextView.class);
    target.mTextHeaderBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTextHeaderBack'", TextView.class);
    // The back button is fetched as a plain View first, so the same reference can be cast for the
    // field, kept for unbind and given the listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_header_back, "field 'mBtnHeaderBack' and method 'onClickEvents'");
    target.mBtnHeaderBack = butterknife.internal.Utils.castView(view, R.id.btn_header_back, "field 'mBtnHeaderBack'", LinearLayout.class);
    viewHeaderBack = view;
    // The listener receives both this binding and the target; no other view on this screen is made
    // clickable here.
    view.setOnClickListener(new FamilyDetailClickListener(this, target));
    target.mTxtviewHeaderLeftSecond = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtview_header_left_second, "field 'mTxtviewHeaderLeftSecond'", TextView.class);
    target.mTxtviewHeaderRight2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtview_header_right2, "field 'mTxtviewHeaderRight2'", TextView.class);
    target.mTxtviewHeaderRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtview_header_right, "field 'mTxtviewHeaderRight'", TextView.class);
    target.mImgbtnHeaderRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgbtn_header_right, "field 'mImgbtnHeaderRight'", ImageView.class);
    // This lookup has no type argument because the field is a plain View, so no cast is checked.
    target.mLineHeaderRight = butterknife.internal.Utils.findRequiredView(source, R.id.line_header_right, "field 'mLineHeaderRight'");
    target.mImgbtnHeaderRight2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgbtn_header_right2, "field 'mImgbtnHeaderRight2'", ImageView.class);
    target.mImgbtnHeaderRightRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgbtn_header_right_refresh, "field 'mImgbtnHeaderRightRefresh'", ImageView.class);
    target.mLlMaiboxTotalNotReadCounts = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_maibox_total_not_read_counts, "field 'mLlMaiboxTotalNotReadCounts'", LinearLayout.class);
    target.mVMailboxCountAnchor = butterknife.internal.Utils.findRequiredView(source, R.id.v_mailbox_count_anchor, "field 'mVMailboxCountAnchor'");
    target.mVMaiboxTotalNotReadCounts = butterknife.internal.Utils.findRequiredView(source, R.id.v_maibox_total_not_read_counts, "field 'mVMaiboxTotalNotReadCounts'");
    target.mRlTopMailBox = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_top_mail_box, "field 'mRlTopMailBox'", RelativeLayout.class);
    target.mToolbarSharedText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_shared_text, "field 'mToolbarSharedText'", TextView.class);
    target.mRlTopShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_top_Share, "field 'mRlTopShare'", RelativeLayout.class);
    target.mLayoutRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layoutRl, "field 'mLayoutRl'", RelativeLayout.class);
    target.mTvNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvShortNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_short_num, "field 'mTvShortNum'", TextView.class);
    target.mTvPeople = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'mTvPeople'", TextView.class);
    target.mTvFee = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'mTvFee'", TextView.class);
    target.mTvEffectTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_effect_time, "field 'mTvEffectTime'", TextView.class);
    target.mTvFailureTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_failure_time, "field 'mTvFailureTime'", TextView.class);
    target.mRlyFailureTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rly_failure_time, "field 'mRlyFailureTime'", RelativeLayout.class);
    target.mTvSms = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sms, "field 'mTvSms'", TextView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; failing here stops a second call before it reaches
    // the cleared back button field below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is reset, so the activity holds no views after unbinding.
    target.mTextHeaderTitle = null;
    target.mTextHeaderBack = null;
    target.mBtnHeaderBack = null;
    target.mTxtviewHeaderLeftSecond = null;
    target.mTxtviewHeaderRight2 = null;
    target.mTxtviewHeaderRight = null;
    target.mImgbtnHeaderRight = null;
    target.mLineHeaderRight = null;
    target.mImgbtnHeaderRight2 = null;
    target.mImgbtnHeaderRightRefresh = null;
    target.mLlMaiboxTotalNotReadCounts = null;
    target.mVMailboxCountAnchor = null;
    target.mVMaiboxTotalNotReadCounts = null;
    target.mRlTopMailBox = null;
    target.mToolbarSharedText = null;
    target.mRlTopShare = null;
    target.mLayoutRl = null;
    target.mTvNumber = null;
    target.mTvShortNum = null;
    target.mTvPeople = null;
    target.mTvFee = null;
    target.mTvEffectTime = null;
    target.mTvFailureTime = null;
    target.mRlyFailureTime = null;
    target.mTvSms = null;

    // The listener is removed before the field is dropped, because the listener was built with
    // references to this binding and the target.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;

    // Cleared last, so it becomes the marker that the check at the top of this method tests.
    this.target = null;
  }
}
