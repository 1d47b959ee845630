/*
 * Connects the family-member-adding screen's layout to its activity. The constructor looks up each
 * required view in source, casts it to the field's declared type and stores it on target. It also
 * attaches a debounced click listener to four of those views, and every listener forwards the
 * click to target.onClickEvents, which tells the views apart by id. The four clickable views are
 * kept in private fields so unbind can detach their listeners. unbind nulls every field set here,
 * removes the four listeners and clears target, so it may run only once.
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
import butterknife.internal.DebouncingOnClickListener;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.OnlineServiceFootView;

/**
 * T lets a subclass of the activity reuse this binding. target is the single activity whose fields
 * are filled here and cleared in unbind.
 */
public class MyShortAddFamilyMemberActivity_ViewBinding<T extends MyShortAddFamilyMemberActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds the same View that is also stored on target. They exist only
   * so unbind can still reach the views to remove their listeners after the target fields are
   * nulled.
   */
  private View btnHeaderBackView;

  private View ivContactsView;

  private View ivNumDelView;

  private View tvHandleBtnView;

  @UiThread
  public MyShortAddFamilyMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field in its message, if
    // source has no view with that id or the view is of another type. A layout missing any of
    // these ids therefore fails during binding rather than later through a null field.
    target.mTextHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTextHeaderTitle'", TextView.class);
    target.mTextHeaderBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTextHeaderBack'", TextView.class);
    // Clickable views are fetched untyped first, so the one View can be cast into the field and
    // also kept for unbind. The description names both the field and the handler so a lookup error
    // points at each.
    view = Utils.findRequiredView(source, R.id.btn_header_back, "field 'mBtnHeaderBack' and method 'onClickEvents'");
    target.mBtnHeaderBack = Utils.castView(view, R.id.btn_header_back, "field 'mBtnHeaderBack'", LinearLayout.class);
    btnHeaderBackView = view;
    // The listener is built with the activity itself, so this view keeps a strong reference to the
    // activity until unbind sets its listener to null.
    view.setOnClickListener(new HeaderBackClickListener(this, target));
    target.mTxtviewHeaderLeftSecond = Utils.findRequiredViewAsType(source, R.id.txtview_header_left_second, "field 'mTxtviewHeaderLeftSecond'", TextView.class);
    target.mTxtviewHeaderRight2 = Utils.findRequiredViewAsType(source, R.id.txtview_header_right2, "field 'mTxtviewHeaderRight2'", TextView.class);
    target.mTxtviewHeaderRight = Utils.findRequiredViewAsType(source, R.id.txtview_header_right, "field 'mTxtviewHeaderRight'", TextView.class);
    target.mImgbtnHeaderRight = Utils.findRequiredViewAsType(source, R.id.imgbtn_header_right, "field 'mImgbtnHeaderRight'", ImageView.class);
    // mLineHeaderRight and the two mailbox views stay plain View, so no cast is applied and a view
    // of any type with the id is accepted.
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
    view = Utils.findRequiredView(source, R.id.iv_contacts, "field 'mIvContacts' and method 'onClickEvents'");
    target.mIvContacts = Utils.castView(view, R.id.iv_contacts, "field 'mIvContacts'", ImageView.class);
    ivContactsView = view;
    view.setOnClickListener(new ContactsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_num_del, "field 'mIvNumDel' and method 'onClickEvents'");
    target.mIvNumDel = Utils.castView(view, R.id.iv_num_del, "field 'mIvNumDel'", ImageView.class);
    ivNumDelView = view;
    view.setOnClickListener(new NumberClearClickListener(this, target));
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'mEtNum'", EditText.class);
    target.mTvNumTips = Utils.findRequiredViewAsType(source, R.id.tv_num_tips, "field 'mTvNumTips'", TextView.class);
    target.mEtShortNum = Utils.findRequiredViewAsType(source, R.id.et_short_num, "field 'mEtShortNum'", EditText.class);
    // mIvShortNumDel is bound without a listener, unlike mIvNumDel, so its clicks are not routed
    // to onClickEvents by this binding.
    target.mIvShortNumDel = Utils.findRequiredViewAsType(source, R.id.iv_short_num_del, "field 'mIvShortNumDel'", ImageView.class);
    target.mShortNumLly = Utils.findRequiredViewAsType(source, R.id.short_num_lly, "field 'mShortNumLly'", LinearLayout.class);
    target.mTvShortNumTips = Utils.findRequiredViewAsType(source, R.id.tv_short_num_tips, "field 'mTvShortNumTips'", TextView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mNickNameLly = Utils.findRequiredViewAsType(source, R.id.nick_name_lly, "field 'mNickNameLly'", LinearLayout.class);
    target.mBtnOnlineService = Utils.findRequiredViewAsType(source, R.id.btn_onlineService, "field 'mBtnOnlineService'", OnlineServiceFootView.class);
    view = Utils.findRequiredView(source, R.id.tv_handle_btn, "field 'mTvHandleBtn' and method 'onClickEvents'");
    target.mTvHandleBtn = Utils.castView(view, R.id.tv_handle_btn, "field 'mTvHandleBtn'", TextView.class);
    tvHandleBtnView = view;
    view.setOnClickListener(new HandleClickListener(this, target));
    target.mRlyContacts = Utils.findRequiredViewAsType(source, R.id.rly_contacts, "field 'mRlyContacts'", RelativeLayout.class);
    target.mRlyShortNum = Utils.findRequiredViewAsType(source, R.id.rly_short_num, "field 'mRlyShortNum'", RelativeLayout.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    target.mTvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'mTvSuggest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call finds target already null and fails here, before any field is touched.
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
    target.mIvContacts = null;
    target.mIvNumDel = null;
    target.mEtNum = null;
    target.mTvNumTips = null;
    target.mEtShortNum = null;
    target.mIvShortNumDel = null;
    target.mShortNumLly = null;
    target.mTvShortNumTips = null;
    target.mTvNickName = null;
    target.mNickNameLly = null;
    target.mBtnOnlineService = null;
    target.mTvHandleBtn = null;
    target.mRlyContacts = null;
    target.mRlyShortNum = null;
    target.mIvLoading = null;
    target.mTvSuggest = null;

    // The views are reached through this binding's own fields, so removing listeners still works
    // after the target fields were nulled above. Without this step each view would keep its
    // listener and, through it, the activity.
    btnHeaderBackView.setOnClickListener(null);
    btnHeaderBackView = null;
    ivContactsView.setOnClickListener(null);
    ivContactsView = null;
    ivNumDelView.setOnClickListener(null);
    ivNumDelView = null;
    tvHandleBtnView.setOnClickListener(null);
    tvHandleBtnView = null;

    // Clearing target is what makes the guard at the top reject a second call.
    this.target = null;
  }

  /**
   * DebouncingOnClickListener hands only the first of several rapid clicks to doClick. All four
   * listener classes have the same body and differ only in the view they are set on.
   */
  static class HeaderBackClickListener extends DebouncingOnClickListener {
    final MyShortAddFamilyMemberActivity_ViewBinding binding;
    final MyShortAddFamilyMemberActivity activity;
    HeaderBackClickListener(MyShortAddFamilyMemberActivity_ViewBinding binding, MyShortAddFamilyMemberActivity activity){
      super();
      this.binding = binding;
      this.activity = activity;
    }
    @Override
    public void doClick(View view) {
      // The clicked view is passed on so onClickEvents can switch on its id.
      activity.onClickEvents(view);
    }
  }

  static class ContactsClickListener extends DebouncingOnClickListener {
    final MyShortAddFamilyMemberActivity_ViewBinding binding;
    final MyShortAddFamilyMemberActivity activity;
    ContactsClickListener(MyShortAddFamilyMemberActivity_ViewBinding binding, MyShortAddFamilyMemberActivity activity){
      super();
      this.binding = binding;
      this.activity = activity;
    }
    @Override
    public void doClick(View view) {
      activity.onClickEvents(view);
    }
  }

  static class NumberClearClickListener extends DebouncingOnClickListener {
    final MyShortAddFamilyMemberActivity_ViewBinding binding;
    final MyShortAddFamilyMemberActivity activity;
    NumberClearClickListener(MyShortAddFamilyMemberActivity_ViewBinding binding, MyShortAddFamilyMemberActivity activity){
      super();
      this.binding = binding;
      this.activity = activity;
    }
    @Override
    public void doClick(View view) {
      activity.onClickEvents(view);
    }
  }

  static class HandleClickListener extends DebouncingOnClickListener {
    final MyShortAddFamilyMemberActivity_ViewBinding binding;
    final MyShortAddFamilyMemberActivity activity;
    HandleClickListener(MyShortAddFamilyMemberActivity_ViewBinding binding, MyShortAddFamilyMemberActivity activity){
      super();
      this.binding = binding;
      this.activity = activity;
    }
    @Override
    public void doClick(View view) {
      activity.onClickEvents(view);
    }
  }
}
