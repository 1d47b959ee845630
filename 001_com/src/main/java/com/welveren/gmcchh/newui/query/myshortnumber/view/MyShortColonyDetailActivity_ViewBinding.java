/*
 * Wires the cluster-detail screen's layout into MyShortColonyDetailActivity's @BindView fields.
 * The constructor finds each id in source, checks its type and assigns it to target. It also
 * attaches a ColonyDetailClickListener, built from this binding and target, to the back button.
 * Only that view gets a listener, so only it is kept in a field for unbind. unbind clears every
 * field set here, detaches that listener and then clears target, so it may run only once.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welveren.gmcchh.R;

/**
 * target is the activity whose fields this binding fills and later clears.
 */
public class MyShortColonyDetailActivity_ViewBinding<T extends MyShortColonyDetailActivity> implements Unbinder {
  protected T target;

  /**
   * This field keeps the back-button View reachable after unbind nulls target.mBtnHeaderBack, so
   * its listener can still be removed.
   */
  private View btnHeaderBackView;

  @UiThread
  public MyShortColonyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field if the id is absent from
    // source or the view has another type. Binding therefore fails at once for an incomplete
    // layout.
    target.mTextHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTextHeaderTitle'", TextView.class);
    target.mTextHeaderBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTextHeaderBack'", TextView.class);
    // The back button is fetched untyped first, so the one View can be cast into mBtnHeaderBack
    // and also stored in btnHeaderBackView.
    view = Utils.findRequiredView(source, R.id.btn_header_back, "field 'mBtnHeaderBack' and method 'onClickEvents'");
    target.mBtnHeaderBack = Utils.castView(view, R.id.btn_header_back, "field 'mBtnHeaderBack'", LinearLayout.class);
    btnHeaderBackView = view;
    view.setOnClickListener(new ColonyDetailClickListener(this, target));
    target.mTxtviewHeaderLeftSecond = Utils.findRequiredViewAsType(source, R.id.txtview_header_left_second, "field 'mTxtviewHeaderLeftSecond'", TextView.class);
    target.mTxtviewHeaderRight2 = Utils.findRequiredViewAsType(source, R.id.txtview_header_right2, "field 'mTxtviewHeaderRight2'", TextView.class);
    target.mTxtviewHeaderRight = Utils.findRequiredViewAsType(source, R.id.txtview_header_right, "field 'mTxtviewHeaderRight'", TextView.class);
    target.mImgbtnHeaderRight = Utils.findRequiredViewAsType(source, R.id.imgbtn_header_right, "field 'mImgbtnHeaderRight'", ImageView.class);
    // The plain-View fields are taken without a cast, so any view type with these ids is accepted.
    target.mLineHeaderRight = Utils.findRequiredView(source, R.id.line_header_right, "field 'mLineHeaderRight'");
    target.mImgbtnHeaderRight2 = Utils.findRequiredViewAsType(source, R.id.imgbtn_header_right2, "field 'mImgbtnHeaderRight2'", ImageView.class);
    target.mImgbtnHeaderRightRefresh = Utils.findRequiredViewAsType(source, R.id.imgbtn_header_right_refresh, "field 'mImgbtnHeaderRightRefresh'", ImageView.class);
    target.mLlMaiboxTotalNotReadCounts = Utils.findRequiredViewAsType(source, R.id.ll_maibox_total_not_read_counts, "field 'mLlMaiboxTotalNotReadCounts'", LinearLayout.class);
    target.mVMailboxCountAnchor = Utils.findRequiredView(source, R.id.v_mailbox_count_anchor, "field 'mVMailboxCountAnchor'");
    target.mVMaiboxTotalNotReadCounts = Utils.findRequiredView(source, R.id.v_maibox_total_not_read_counts, "field 'mVMaiboxTotalNotReadCounts'");
    target.mRlTopMailBox = Utils.findRequiredViewAsType(source, R.id.rl_top_mail_box, "field 'mRlTopMailBox'", RelativeLayout.class);
    target.mToolbarSharedText = Utils.findRequiredViewAsType(source, R.id.toolbar_shared_text, "field 'mToolbarSharedText'", TextView.class);
    target.mRlTopShare = Utils.findRequiredViewAsType(source, R.id.rl_top_Share, "field 'mRlTopShare'", RelativeLayout.class);
    target.mLayoutRl = Utils.findRequiredViewAsType(source, R.id.layoutRl, "field 'mLayoutRl'", RelativeLayout.class);
    // These five are the detail fields that loadData fills. If the layout lacks any of them,
    // binding throws here rather than when the text is set.
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvShortNum = Utils.findRequiredViewAsType(source, R.id.tv_short_num, "field 'mTvShortNum'", TextView.class);
    target.mTvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'mTvPeople'", TextView.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'mTvFee'", TextView.class);
    target.mTvEffectTime = Utils.findRequiredViewAsType(source, R.id.tv_effect_time, "field 'mTvEffectTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws before anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // The listener was built with target, so removing it stops the back-button view from holding
    // the activity after unbinding.
    btnHeaderBackView.setOnClickListener(null);
    btnHeaderBackView = null;

    // Clearing target is what makes the guard above reject a repeated call.
    this.target = null;
  }
}
