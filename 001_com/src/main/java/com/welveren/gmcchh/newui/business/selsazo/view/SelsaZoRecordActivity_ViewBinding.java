/*
 * Binds SelsaZoRecordActivity's layout into its view fields and attaches one debounced click
 * listener to each of seven clickable views: reload, header back and five tabs. Each listener
 * forwards to the same activity onClick. Construction does all lookups at once and fails fast if a
 * required view is missing or has the wrong type. unbind is the counterpart and must run at most
 * once: it nulls the activity's fields, detaches every listener it attached and then drops its own
 * target reference.
 */
package com.welveren.gmcchh.newui.business.selsazo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.widget.MyNotChangeViewPager;

/**
 * Wires SelsaZoRecordActivity's layout views into its fields and click handlers, and unbind
 * clears them again. Each instance belongs to one activity.
 */
public class SelsaZoRecordActivity_ViewBinding<T extends SelsaZoRecordActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it for null to detect a second call.
   */
  protected T target;

  /**
   * These seven view references exist only so unbind can detach the listeners later; the header
   * back and tab views have no field on the activity.
   */
  private View txtReloadView;

  private View headerBackView;

  private View tab1View;

  private View tab2View;

  private View tab3View;

  private View tab4View;

  private View tab5View;

  @UiThread
  public SelsaZoRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw IllegalStateException if the id is absent, and the
    // quoted text names the field in that message; the AsType variant also checks the class.
    target.mTvTabText1 = Utils.findRequiredViewAsType(source, R.id.tv_tabText1, "field 'mTvTabText1'", TextView.class);
    target.mTvTabText2 = Utils.findRequiredViewAsType(source, R.id.tv_tabText2, "field 'mTvTabText2'", TextView.class);
    target.mTvTabText3 = Utils.findRequiredViewAsType(source, R.id.tv_tabText3, "field 'mTvTabText3'", TextView.class);
    target.mTvTabText4 = Utils.findRequiredViewAsType(source, R.id.tv_tabText4, "field 'mTvTabText4'", TextView.class);
    target.mTvTabText5 = Utils.findRequiredViewAsType(source, R.id.tv_tabText5, "field 'mTvTabText5'", TextView.class);
    target.mVpContentArea = Utils.findRequiredViewAsType(source, R.id.vp_contentArea, "field 'mVpContentArea'", MyNotChangeViewPager.class);
    target.mTextHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTextHeaderTitle'", TextView.class);
    target.mTextHeaderBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTextHeaderBack'", TextView.class);
    target.mTvTransferTimesCounts = Utils.findRequiredViewAsType(source, R.id.tv_transferTimesCounts, "field 'mTvTransferTimesCounts'", TextView.class);
    // The underline views are kept as plain View, so no cast is done.
    target.mVUnderlineOfTab1 = Utils.findRequiredView(source, R.id.v_underlineOfTab1, "field 'mVUnderlineOfTab1'");
    target.mVUnderlineOfTab2 = Utils.findRequiredView(source, R.id.v_underlineOfTab2, "field 'mVUnderlineOfTab2'");
    target.mVUnderlineOfTab3 = Utils.findRequiredView(source, R.id.v_underlineOfTab3, "field 'mVUnderlineOfTab3'");
    target.mVUnderlineOfTab4 = Utils.findRequiredView(source, R.id.v_underlineOfTab4, "field 'mVUnderlineOfTab4'");
    target.mVUnderlineOfTab5 = Utils.findRequiredView(source, R.id.v_underlineOfTab5, "field 'mVUnderlineOfTab5'");
    target.mLoadingSpinner = Utils.findRequiredViewAsType(source, R.id.loading_spinner, "field 'mLoadingSpinner'", CustomClipLoading.class);
    target.mReloadMessage = Utils.findRequiredViewAsType(source, R.id.reload_message, "field 'mReloadMessage'", TextView.class);
    // The reload view is looked up once and then cast, so the same instance serves as both the
    // field and the listener host.
    view = Utils.findRequiredView(source, R.id.txt_reload, "field 'mTxtReload' and method 'onClick'");
    target.mTxtReload = Utils.castView(view, R.id.txt_reload, "field 'mTxtReload'", LinearLayout.class);
    txtReloadView = view;
    // Each listener holds the activity, so the view keeps the activity reachable until unbind
    // clears the listener.
    view.setOnClickListener(new ReloadClickListener(this, target));
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'mLoadingContainer'", FrameLayout.class);
    // Bound only for its click, so the lookup text mentions just the method.
    view = Utils.findRequiredView(source, R.id.btn_header_back, "method 'onClick'");
    headerBackView = view;
    view.setOnClickListener(new HeaderBackClickListener(this, target));
    // The five tab containers follow the same pattern, each with its own listener class, all
    // forwarding to the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_tab1, "method 'onClick'");
    tab1View = view;
    view.setOnClickListener(new Tab1ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_tab2, "method 'onClick'");
    tab2View = view;
    view.setOnClickListener(new Tab2ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_tab3, "method 'onClick'");
    tab3View = view;
    view.setOnClickListener(new Tab3ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_tab4, "method 'onClick'");
    tab4View = view;
    view.setOnClickListener(new Tab4ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_tab5, "method 'onClick'");
    tab5View = view;
    view.setOnClickListener(new Tab5ClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is null after the first one, and later steps would
    // otherwise hit null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the fields set in the constructor are cleared here; anything else the activity holds is
    // left alone.
    target.mTvTabText1 = null;
    target.mTvTabText2 = null;
    target.mTvTabText3 = null;
    target.mTvTabText4 = null;
    target.mTvTabText5 = null;
    target.mVpContentArea = null;
    target.mTextHeaderTitle = null;
    target.mTextHeaderBack = null;
    target.mTvTransferTimesCounts = null;
    target.mVUnderlineOfTab1 = null;
    target.mVUnderlineOfTab2 = null;
    target.mVUnderlineOfTab3 = null;
    target.mVUnderlineOfTab4 = null;
    target.mVUnderlineOfTab5 = null;
    target.mLoadingSpinner = null;
    target.mReloadMessage = null;
    target.mTxtReload = null;
    target.mLoadingContainer = null;

    // Listeners are removed before the references are dropped, so no view keeps calling into the
    // activity.
    txtReloadView.setOnClickListener(null);
    txtReloadView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
    tab4View.setOnClickListener(null);
    tab4View = null;
    tab5View.setOnClickListener(null);
    tab5View = null;

    // Cleared last, so a failure partway through still leaves target set.
    this.target = null;
  }
}
