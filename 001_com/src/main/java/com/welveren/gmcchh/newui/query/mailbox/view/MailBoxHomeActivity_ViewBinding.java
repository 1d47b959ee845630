/*
 * Connects MailBoxHomeActivity's bound fields and handlers to its layout. The constructor looks up
 * each required view in source, assigns it to the target and casts the list to StretchListView. It
 * then routes the list's item clicks to onItemClickEvent and gives the back button a
 * MailBoxHomeClickListener. Both listener views are kept so unbind can detach them; unbind clears
 * the fields and may run only once.
 */
package com.welveren.gmcchh.newui.query.mailbox.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.StretchListView;

public class MailBoxHomeActivity_ViewBinding<T extends MailBoxHomeActivity> implements Unbinder {
  protected T target;

  private View viewHeaderBack;

  private View viewMailBoxList;

  @UiThread
  public MailBoxHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvHeadBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTvHeadBack'", TextView.class);
    target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mLlNoData = Utils.findRequiredView(source, R.id.notDataLlyt, "field 'mLlNoData'");
    // The same lookup serves both the field and the item-click handler, so the list must be an
    // AdapterView for the listener cast that follows.
    view = Utils.findRequiredView(source, R.id.lv_mailBoxList, "field 'mLvMailBox' and method 'onItemClickEvent'");
    target.mLvMailBox = Utils.castView(view, R.id.lv_mailBoxList, "field 'mLvMailBox'", StretchListView.class);
    viewMailBoxList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClickEvent(parent, itemView, position, id);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_header_back, "method 'onClickEvent'");
    viewHeaderBack = view;
    view.setOnClickListener(new MailBoxHomeClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHeadBack = null;
    target.mTvHeaderTitle = null;
    target.mLlNoData = null;
    target.mLvMailBox = null;

    ((AdapterView<?>) viewMailBoxList).setOnItemClickListener(null);
    viewMailBoxList = null;
    // Detaching the listeners drops their references to the activity.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;

    this.target = null;
  }
}
