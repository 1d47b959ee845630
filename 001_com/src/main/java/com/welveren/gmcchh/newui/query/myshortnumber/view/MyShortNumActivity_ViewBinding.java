/*
 * Connects MyShortNumActivity's views to its fields and routes clicks from four of them to the
 * activity's onClickEvents: the header back button, the two tab layouts and the apply layout. The
 * constructor looks up and type-checks each view in source. For the clickable views it also keeps
 * the view in a field and installs a debouncing listener that forwards to the target. unbind
 * undoes this exactly once: it clears each activity field, detaches the four listeners and drops
 * the target, and a second call throws.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.OnlineServiceFootView;

public class MyShortNumActivity_ViewBinding<T extends MyShortNumActivity> implements Unbinder {
  /**
   * Null only after unbind, which uses it as the already-cleared marker.
   */
  protected T target;

  /**
   * The four view fields exist only so unbind can remove the listeners installed on them.
   */
  private View viewHeaderBack;

  private View viewFamilyTab;

  private View viewColonyTab;

  private View viewApply;

  /**
   * Runs on the main thread. A missing id or a view of the wrong type throws with a message naming
   * the field and, for clickable views, the method.
   */
  @android.support.annotation.UiThread
  public MyShortNumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTextHeaderTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTextHeaderTitle'", TextView.class);
    target.mTextHeaderBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTextHeaderBack'", TextView.class);
    // Every clickable view follows one pattern: fetch it as a View, cast it into the field,
    // remember it for unbind, then attach the listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_header_back, "field 'mBtnHeaderBack' and method 'onClickEvents'");
    target.mBtnHeaderBack = butterknife.internal.Utils.castView(view, R.id.btn_header_back, "field 'mBtnHeaderBack'", LinearLayout.class);
    viewHeaderBack = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // the main thread re-enables it, so a rapid double tap does not call onClickEvents twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so onClickEvents can branch on its id.
        target.onClickEvents(v);
      }
    });
    target.mTxtviewHeaderLeftSecond = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtview_header_left_second, "field 'mTxtviewHeaderLeftSecond'", TextView.class);
    target.mTxtviewHeaderRight2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtview_header_right2, "field 'mTxtviewHeaderRight2'", TextView.class);
    target.mTxtviewHeaderRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtview_header_right, "field 'mTxtviewHeaderRight'", TextView.class);
    target.mImgbtnHeaderRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgbtn_header_right, "field 'mImgbtnHeaderRight'", ImageView.class);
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
    // The tab text and underline views are the ones setTabState recolours and shows or hides.
    target.mTvFamilyTab = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_family_tab, "field 'mTvFamilyTab'", TextView.class);
    target.mTvFamilyLine = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_family_line, "field 'mTvFamilyLine'", TextView.class);
    // The family tab layout forwards to the same onClickEvents, which tells the two tabs apart
    // only by view id.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rly_family_tab, "field 'mRlyFamilyTab' and method 'onClickEvents'");
    target.mRlyFamilyTab = butterknife.internal.Utils.castView(view, R.id.rly_family_tab, "field 'mRlyFamilyTab'", RelativeLayout.class);
    viewFamilyTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvents(v);
      }
    });
    target.mTvColonyTab = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_colony_tab, "field 'mTvColonyTab'", TextView.class);
    target.mTvColonyLine = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_colony_line, "field 'mTvColonyLine'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rly_colony_tab, "field 'mRlyColonyTab' and method 'onClickEvents'");
    target.mRlyColonyTab = butterknife.internal.Utils.castView(view, R.id.rly_colony_tab, "field 'mRlyColonyTab'", RelativeLayout.class);
    viewColonyTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvents(v);
      }
    });
    target.mMyShortFly = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.my_short_fly, "field 'mMyShortFly'", FrameLayout.class);
    target.mBusinessPanel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.business_panel, "field 'mBusinessPanel'", LinearLayout.class);
    target.mOnlineRly = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.online_rly, "field 'mOnlineRly'", OnlineServiceFootView.class);
    target.mIvRightBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_right_btn, "field 'mIvRightBtn'", ImageView.class);
    target.mTvRightBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'mTvRightBtn'", TextView.class);
    // Clicks on the apply layout reach onApplyClicked by way of onClickEvents.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.apply_rly, "field 'mApplyRly' and method 'onClickEvents'");
    target.mApplyRly = butterknife.internal.Utils.castView(view, R.id.apply_rly, "field 'mApplyRly'", RelativeLayout.class);
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvents(v);
      }
    });
    // The bottom bar is bound without a listener; setMode only changes its visibility.
    target.mLlyBottomVw = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lly_bottom_vw, "field 'mLlyBottomVw'", LinearLayout.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    T target = this.target;
    // Checked before anything is cleared, so a repeated unbind fails here rather than on a null
    // view field further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The reset list covers every field the constructor set, leaving the activity with no view
    // references.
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
    target.mTvFamilyTab = null;
    target.mTvFamilyLine = null;
    target.mRlyFamilyTab = null;
    target.mTvColonyTab = null;
    target.mTvColonyLine = null;
    target.mRlyColonyTab = null;
    target.mMyShortFly = null;
    target.mBusinessPanel = null;
    target.mOnlineRly = null;
    target.mIvRightBtn = null;
    target.mTvRightBtn = null;
    target.mApplyRly = null;
    target.mLlyBottomVw = null;

    // Each listener is detached before its view field is dropped, because each anonymous listener
    // holds the target activity.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewFamilyTab.setOnClickListener(null);
    viewFamilyTab = null;
    viewColonyTab.setOnClickListener(null);
    viewColonyTab = null;
    viewApply.setOnClickListener(null);
    viewApply = null;

    // Cleared last, so it becomes the marker that the check at the top of unbind tests.
    this.target = null;
  }
}
