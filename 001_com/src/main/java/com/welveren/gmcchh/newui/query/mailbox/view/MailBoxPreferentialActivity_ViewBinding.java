/*
 * Connects MailBoxPreferentialActivity's bound fields and click handlers to its layout. The
 * constructor finds each required view in source, casting the edit, select-all and delete views to
 * TextView and the list to StretchListView. Each of the four clickable views gets its own listener
 * extending Butter Knife's DebouncingOnClickListener, and each listener calls the activity's
 * onClickEvent, which tells them apart by view id. Those four views are kept so unbind can remove
 * the listeners after clearing the fields.
 */
package com.welveren.gmcchh.newui.query.mailbox.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.StretchListView;

public class MailBoxPreferentialActivity_ViewBinding<T extends MailBoxPreferentialActivity> implements Unbinder {
  protected T target;

  private View viewHeaderEdit;

  private View viewSelectAll;

  private View viewDelete;

  private View viewHeaderBack;

  @UiThread
  public MailBoxPreferentialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvHeadBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTvHeadBack'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTvHeaderTitle'", TextView.class);
    // One lookup feeds both the mTvHeadEdit field and its click handler, which is why the error
    // text names both.
    view = Utils.findRequiredView(source, R.id.txtview_header_right2, "field 'mTvHeadEdit' and method 'onClickEvent'");
    target.mTvHeadEdit = Utils.castView(view, R.id.txtview_header_right2, "field 'mTvHeadEdit'", TextView.class);
    viewHeaderEdit = view;
    view.setOnClickListener(new EditClickListener(this,target));
    // The no-data area and the bottom edit bar stay plain Views, so no cast is needed.
    target.mRlNoData = Utils.findRequiredView(source, R.id.rl_mailBoxTypeNoData, "field 'mRlNoData'");
    target.mBootomEditView = Utils.findRequiredView(source, R.id.ll_mailBoxTypeEdit, "field 'mBootomEditView'");
    target.mLvMailBox = Utils.findRequiredViewAsType(source, R.id.ptrlv_mailBoxTypeList, "field 'mLvMailBox'", StretchListView.class);
    view = Utils.findRequiredView(source, R.id.tv_mailBoxListCancelChooseAll, "field 'mIsSelectAllTv' and method 'onClickEvent'");
    target.mIsSelectAllTv = Utils.castView(view, R.id.tv_mailBoxListCancelChooseAll, "field 'mIsSelectAllTv'", TextView.class);
    viewSelectAll = view;
    view.setOnClickListener(new SelectAllClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.tv_mailBoxListDel, "field 'mDeleteTv' and method 'onClickEvent'");
    target.mDeleteTv = Utils.castView(view, R.id.tv_mailBoxListDel, "field 'mDeleteTv'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DeleteClickListener(this,target));
    // The back button is bound only for clicks; no field receives it.
    view = Utils.findRequiredView(source, R.id.btn_header_back, "method 'onClickEvent'");
    viewHeaderBack = view;
    view.setOnClickListener(new HeaderBackClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHeadBack = null;
    target.mTvHeaderTitle = null;
    target.mTvHeadEdit = null;
    target.mRlNoData = null;
    target.mBootomEditView = null;
    target.mLvMailBox = null;
    target.mIsSelectAllTv = null;
    target.mDeleteTv = null;

    // Removing the listeners breaks their link to the activity, since each holds it directly.
    viewHeaderEdit.setOnClickListener(null);
    viewHeaderEdit = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;

    this.target = null;
  }

  /**
   * Forwards debounced clicks on the header edit view to onClickEvent, where they toggle edit
   * mode; it also keeps the binding it was created with.
   */
  static class EditClickListener extends DebouncingOnClickListener {
    final MailBoxPreferentialActivity_ViewBinding binding;
    final MailBoxPreferentialActivity activity;

    EditClickListener(MailBoxPreferentialActivity_ViewBinding binding, MailBoxPreferentialActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClickEvent(view);
    }
  }

  /**
   * Sends clicks on the select-all view to onClickEvent, which flips select-all and updates every
   * row's selection.
   */
  static class SelectAllClickListener extends DebouncingOnClickListener {
    final MailBoxPreferentialActivity_ViewBinding binding;
    final MailBoxPreferentialActivity activity;

    SelectAllClickListener(MailBoxPreferentialActivity_ViewBinding binding, MailBoxPreferentialActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClickEvent(view);
    }
  }

  /**
   * Passes clicks on the delete view to onClickEvent, which deletes only while that view is
   * enabled.
   */
  static class DeleteClickListener extends DebouncingOnClickListener {
    final MailBoxPreferentialActivity_ViewBinding binding;
    final MailBoxPreferentialActivity activity;

    DeleteClickListener(MailBoxPreferentialActivity_ViewBinding binding, MailBoxPreferentialActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClickEvent(view);
    }
  }

  /**
   * Routes back-button clicks to onClickEvent, which calls onBackPressed and so sends the
   * activity's broadcasts.
   */
  static class HeaderBackClickListener extends DebouncingOnClickListener {
    final MailBoxPreferentialActivity_ViewBinding binding;
    final MailBoxPreferentialActivity activity;

    HeaderBackClickListener(MailBoxPreferentialActivity_ViewBinding binding, MailBoxPreferentialActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClickEvent(view);
    }
  }
}
