/*
 * Binds the edit-member activity's views by looking up each annotated field's id in the source
 * view, casting it and storing it on the target. A missing id or a wrong type makes the lookup
 * fail at once. The back and submit views also get click listeners, and this class keeps both
 * views so it can detach them later. unbind undoes all of this: it nulls every field, removes both
 * listeners and drops the target. A second call to unbind throws.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.OnlineServiceFootView;

public class MyShortEditFamilyMemberActivity_ViewBinding<T extends MyShortEditFamilyMemberActivity> implements Unbinder {
  /**
   * Kept until unbind, and it also serves as the flag that says whether the bindings are still
   * live.
   */
  protected T target;

  /**
   * These two views are kept only so unbind can remove the click listeners set on them.
   */
  private View backClickView;
  private View handleClickView;
  @UiThread
  public MyShortEditFamilyMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // field name is the text put in that failure message.
    target.mTextHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTextHeaderTitle'", TextView.class);
    target.mTextHeaderBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTextHeaderBack'", TextView.class);
    // The lookup and the cast are split here because the untyped view is also needed to attach the
    // click listener and to be kept for unbind.
    View view = Utils.findRequiredView(source, R.id.btn_header_back, "field 'mBtnHeaderBack' and method 'onClickEvents'");
    target.mBtnHeaderBack = Utils.castView(view, R.id.btn_header_back, "field 'mBtnHeaderBack'", LinearLayout.class);
    backClickView = view;
    // The listener gets both this binding and the target activity. The lookup text above names
    // onClickEvents as the method tied to this view.
    view.setOnClickListener(new EditFamilyMemberClickListener(this, target));
    target.mTxtviewHeaderLeftSecond = Utils.findRequiredViewAsType(source, R.id.txtview_header_left_second, "field 'mTxtviewHeaderLeftSecond'", TextView.class);
    target.mTxtviewHeaderRight2 = Utils.findRequiredViewAsType(source, R.id.txtview_header_right2, "field 'mTxtviewHeaderRight2'", TextView.class);
    target.mTxtviewHeaderRight = Utils.findRequiredViewAsType(source, R.id.txtview_header_right, "field 'mTxtviewHeaderRight'", TextView.class);
    target.mImgbtnHeaderRight = Utils.findRequiredViewAsType(source, R.id.imgbtn_header_right, "field 'mImgbtnHeaderRight'", ImageView.class);
    // Fields declared as plain View skip the cast and take the found view as it is.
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
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvNumTips = Utils.findRequiredViewAsType(source, R.id.tv_num_tips, "field 'mTvNumTips'", TextView.class);
    target.mEtShortNum = Utils.findRequiredViewAsType(source, R.id.et_short_num, "field 'mEtShortNum'", EditText.class);
    target.mIvShortNumDel = Utils.findRequiredViewAsType(source, R.id.iv_short_num_del, "field 'mIvShortNumDel'", ImageView.class);
    target.mShortNumLly = Utils.findRequiredViewAsType(source, R.id.short_num_lly, "field 'mShortNumLly'", LinearLayout.class);
    target.mTvShortNumTips = Utils.findRequiredViewAsType(source, R.id.tv_short_num_tips, "field 'mTvShortNumTips'", TextView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mNickNameLly = Utils.findRequiredViewAsType(source, R.id.nick_name_lly, "field 'mNickNameLly'", LinearLayout.class);
    target.mBtnOnlineService = Utils.findRequiredViewAsType(source, R.id.btn_onlineService, "field 'mBtnOnlineService'", OnlineServiceFootView.class);
    // Reuses the same local variable for the second clickable view, the submit button, with the
    // same split lookup and cast as the back button.
    view = Utils.findRequiredView(source, R.id.tv_handle_btn, "field 'mTvHandleBtn' and method 'onClickEvents'");
    target.mTvHandleBtn = Utils.castView(view, R.id.tv_handle_btn, "field 'mTvHandleBtn'", TextView.class);
    handleClickView = view;
    view.setOnClickListener(new EditFamilyMemberTapListener(this, target));
    target.mRlyShortNum = Utils.findRequiredViewAsType(source, R.id.rly_short_num, "field 'mRlyShortNum'", RelativeLayout.class);
    target.mTvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'mTvSuggest'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Checking target first turns a repeated unbind into a clear IllegalStateException instead of
    // a NullPointerException deeper down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor filled is set back to null, so the activity stops holding onto
    // views after unbinding.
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
    target.mTvNumTips = null;
    target.mEtShortNum = null;
    target.mIvShortNumDel = null;
    target.mShortNumLly = null;
    target.mTvShortNumTips = null;
    target.mTvNickName = null;
    target.mNickNameLly = null;
    target.mBtnOnlineService = null;
    target.mTvHandleBtn = null;
    target.mRlyShortNum = null;
    target.mTvSuggest = null;

    // Listeners are removed before the references are dropped, so neither view keeps a listener
    // that points back at this binding and the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    handleClickView.setOnClickListener(null);
    handleClickView = null;

    // Cleared last, after all the other clean-up has run.
    this.target = null;
  }
}
