/*
 * Connects a CouponActivity's view fields to views found by id under a source view, and sends
 * clicks on four views to the activity's onClick. The constructor fills each field through a
 * required, type-checked lookup and keeps the clickable views so that unbind can detach their
 * listeners. unbind clears every field and listener and can run only once. Each click listener
 * extends butterknife's DebouncingOnClickListener and passes the clicked view on to onClick.
 */
package com.welveren.gmcchh.newui.other.coupon.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.widget.MyNotChangeViewPager;
import com.welveren.gmcchh.widget.ThreeTabView;

public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners.
   */
  private View exchangeButtonView;

  private View donateButtonView;

  private View loadingContainerView;

  private View headerBackView;

  @UiThread
  public CouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception quoting its description string if the id is missing or
    // the view has a different type.
    target.mLlButtonArea = Utils.findRequiredViewAsType(source, R.id.ll_buttonArea, "field 'mLlButtonArea'", LinearLayout.class);
    target.mTtvThreeTab = Utils.findRequiredViewAsType(source, R.id.ttv_threeTab, "field 'mTtvThreeTab'", ThreeTabView.class);
    target.mVpContentArea = Utils.findRequiredViewAsType(source, R.id.vp_contentArea, "field 'mVpContentArea'", MyNotChangeViewPager.class);
    target.mLoadingSpinner = Utils.findRequiredViewAsType(source, R.id.loading_spinner, "field 'mLoadingSpinner'", CustomClipLoading.class);
    target.mReloadMessage = Utils.findRequiredViewAsType(source, R.id.reload_message, "field 'mReloadMessage'", TextView.class);
    target.mTxtReload = Utils.findRequiredViewAsType(source, R.id.txt_reload, "field 'mTxtReload'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.loading_container, "field 'mLoadingContainer' and method 'onClick'");
    target.mLoadingContainer = Utils.castView(view, R.id.loading_container, "field 'mLoadingContainer'", FrameLayout.class);
    loadingContainerView = view;
    view.setOnClickListener(new LoadingContainerClickListener(this, target));
    target.mTextHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTextHeaderTitle'", TextView.class);
    target.mTextHeaderBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTextHeaderBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btnExchange, "field 'mTvBtnExchange' and method 'onClick'");
    target.mTvBtnExchange = Utils.castView(view, R.id.tv_btnExchange, "field 'mTvBtnExchange'", TextView.class);
    exchangeButtonView = view;
    view.setOnClickListener(new ExchangeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_btnDonate, "field 'mTvBtnDonate' and method 'onClick'");
    target.mTvBtnDonate = Utils.castView(view, R.id.tv_btnDonate, "field 'mTvBtnDonate'", TextView.class);
    donateButtonView = view;
    view.setOnClickListener(new DonateClickListener(this, target));
    // The back button has no field, so only its click is bound; onClick finishes the activity for
    // it.
    view = Utils.findRequiredView(source, R.id.btn_header_back, "method 'onClick'");
    headerBackView = view;
    view.setOnClickListener(new HeaderBackClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlButtonArea = null;
    target.mTtvThreeTab = null;
    target.mVpContentArea = null;
    target.mLoadingSpinner = null;
    target.mReloadMessage = null;
    target.mTxtReload = null;
    target.mLoadingContainer = null;
    target.mTextHeaderTitle = null;
    target.mTextHeaderBack = null;
    target.mTvBtnExchange = null;
    target.mTvBtnDonate = null;

    // Listeners are cleared before the references are dropped, so these views stop calling into
    // the activity.
    loadingContainerView.setOnClickListener(null);
    loadingContainerView = null;
    exchangeButtonView.setOnClickListener(null);
    exchangeButtonView = null;
    donateButtonView.setOnClickListener(null);
    donateButtonView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    this.target = null;
  }

  /**
   * Sends debounced clicks on the loading overlay to the activity's onClick, which reloads the
   * list.
   */
  static class LoadingContainerClickListener extends DebouncingOnClickListener {
    final CouponActivity_ViewBinding binding;
    final CouponActivity activity;

    LoadingContainerClickListener(CouponActivity_ViewBinding binding, CouponActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Sends exchange-button clicks on to onClick, which still checks exchangeEnabled before acting.
   */
  static class ExchangeClickListener extends DebouncingOnClickListener {
    final CouponActivity_ViewBinding binding;
    final CouponActivity activity;

    ExchangeClickListener(CouponActivity_ViewBinding binding, CouponActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Sends donate-button clicks to onClick, which starts the transfer path only while actions are
   * enabled.
   */
  static class DonateClickListener extends DebouncingOnClickListener {
    final CouponActivity_ViewBinding binding;
    final CouponActivity activity;

    DonateClickListener(CouponActivity_ViewBinding binding, CouponActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Sends back-header clicks to onClick, which finishes the activity.
   */
  static class HeaderBackClickListener extends DebouncingOnClickListener {
    final CouponActivity_ViewBinding binding;
    final CouponActivity activity;

    HeaderBackClickListener(CouponActivity_ViewBinding binding, CouponActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }
}
