/*
 * Runs the product details screen: a header, a product information block, a handle bar and a
 * two-page pager whose page 0 is the handling page and page 1 is the details page. A
 * ProductDetailsPresenter reads the launch intent and drives the screen through the
 * ProductDetailsView callbacks, and this activity passes data on to the pager fragments by
 * broadcast. The fragments are also told by broadcast to add or remove their footer. Three flags
 * set by those callbacks (detailsShown, handleAvailable, handledFlag) are read again in
 * updateTabVisibility whenever a page is selected. Views are bound before the presenter is
 * created, and listeners are attached last; the action receiver is registered on the first
 * onResume.
 */
package com.welveren.gmcchh.newui.business.productdetails.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.productdata.PlainResponseDao;
import app.productdata.ProductHandleDao;
import app.productview.ProductPagerAdapter;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.DetailsBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;
import com.welveren.gmcchh.newui.business.productdetails.presenter.ProductDetailsPresenter;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ShareManager;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.RoundedDialog;
import com.welveren.gmcchh.widget.IsSlidingViewPager;
import com.welveren.gmcchh.widget.OnlineServiceFootView;

import contract.ProductDetailsView;
import base.BaseActivity4;
import base.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailsActivity extends BaseActivity4 implements ViewPager.OnPageChangeListener, View.OnClickListener,
		OnlineServiceFootView.OnlineServiceJumpListener, ProductDetailsView {

	private Context context;
	private TextView headerTitleView;
	private TextView headerBackView;
	private TextView productTypeView;
	private TextView productNameView;
	private TextView productDescView;
	/**
	 * Package-private, unlike most fields, so same-package classes that are handed this activity
	 * can reach it.
	 */
	IsSlidingViewPager viewPager;
	private View indicatorView;
	private TextView handlingTab;
	private TextView detailsTab;
	RelativeLayout loadingLayout;
	CustomClipLoading loadingView;
	LinearLayout notDataLayout;
	private TextView describeView;
	private ImageView statusIcon;
	private TextView currentDescView;
	private TextView currentView;
	private TextView nextDescView;
	private TextView nextView;
	private TextView hasToDoView;
	private TextView unsubscribeView;
	private LinearLayout relationshipLayout;
	TextView handleButton;
	private LinearLayout gmccappLayout;
	private OnlineServiceFootView onlineServiceFootView;
	ProductDetailsPresenter presenter;
	/**
	 * Half the screen width in pixels, set once in setupIndicatorWidth; it is both the indicator's
	 * width and the distance the indicator travels per page.
	 */
	private int tabWidth;
	/**
	 * True only after showHandlingTab, when both tabs are visible; both details-only modes set it
	 * false.
	 */
	private boolean detailsShown;
	/**
	 * Set by updateHandleVisibility: true only when the child status is exactly "0".
	 */
	private boolean handleAvailable;
	/**
	 * Set by showHandledState and cleared by clearHandledFlag; while true, selecting page 0 keeps
	 * the relationship bar visible.
	 */
	private boolean handledFlag;
    /**
     * The last dialog built by showHandleDialog, handed to presenter.shareTo by the share-target
     * clicks; it is null until that dialog has been shown.
     */
    RoundedDialog shareDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details_acrivity);
		
		// Must run first: initPresenter and bindListeners both use the views bound here.
		bindHeaderViews();
		
		initPresenter();

		bindListeners();
	}

	/**
	 * 绑定组件
	 */
	private void bindHeaderViews() {
		// header
		View headerLayout = findViewById(R.id.in_head);
		headerTitleView = (TextView) headerLayout.findViewById(R.id.text_header_title);
		headerBackView = (TextView) headerLayout.findViewById(R.id.text_header_back);

		// product information views
		View productInformationLayout = findViewById(R.id.in_product_information);
		productTypeView = (TextView) productInformationLayout.findViewById(R.id.tv_product_name_type);
		productNameView = (TextView) productInformationLayout.findViewById(R.id.tv_product_name);
		productDescView = (TextView) productInformationLayout.findViewById(R.id.tv_product_name_description);

		// handle views
		View handleBarLayout = findViewById(R.id.in_handle_bar);
		relationshipLayout = (LinearLayout) handleBarLayout.findViewById(R.id.ll_relationship);
		currentDescView = (TextView) handleBarLayout.findViewById(R.id.tv_current_des);
		currentView = (TextView) handleBarLayout.findViewById(R.id.tv_current);
		nextDescView = (TextView) handleBarLayout.findViewById(R.id.tv_next_des);
		nextView = (TextView) handleBarLayout.findViewById(R.id.tv_next);
		hasToDoView = (TextView) handleBarLayout.findViewById(R.id.tv_has_to_do);
		unsubscribeView = (TextView) handleBarLayout.findViewById(R.id.tv_unsubscribe);
		handleButton = (TextView) handleBarLayout.findViewById(R.id.tv_handles);
		gmccappLayout = (LinearLayout) handleBarLayout.findViewById(R.id.ll_gmccappTF);
		onlineServiceFootView = (OnlineServiceFootView) handleBarLayout.findViewById(R.id.online);

		// content views
		viewPager = (IsSlidingViewPager) findViewById(R.id.vp_content);
		indicatorView = findViewById(R.id.view_indicator);
		handlingTab = (TextView) findViewById(R.id.tv_handling);
		detailsTab = (TextView) findViewById(R.id.tv_details);
		statusIcon = (ImageView) findViewById(R.id.iv_deal_with);

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_londing);
		loadingView = (CustomClipLoading) findViewById(R.id.loadingDialog);
		notDataLayout = (LinearLayout) findViewById(R.id.notDataLlyt);
		describeView = (TextView) findViewById(R.id.txt_describe);
	}

	/**
	 * 实例化Presenter并请求数据
	 */
	private void initPresenter() {
		// Set before the presenter is built.
		context = this;
		presenter = new ProductDetailsPresenter(this);
		// Fragments are passed handling first, then details, matching page 0 for the handling tab
		// and page 1 for the details tab in onClick.
		presenter.bindFragments(new BusinessHandFragment(), new BusinessDetailsFragment());
		// Loads data from the launch intent; reloadData repeats this same call.
		presenter.handleIntent(getIntent());
		
		setupIndicatorWidth();
		selectTab(0);
		// Starts on the details page. The pager listener is not attached until bindListeners, so
		// this call does not reach onPageSelected.
		viewPager.setCurrentItem(1);
	}

	private void bindListeners() {
		viewPager.addOnPageChangeListener(this);
		handlingTab.setOnClickListener(this);
		detailsTab.setOnClickListener(this);
		headerBackView.setOnClickListener(this);
		hasToDoView.setOnClickListener(this);
		unsubscribeView.setOnClickListener(this);
		handleButton.setOnClickListener(this);
		gmccappLayout.setOnClickListener(this);
		loadingLayout.setOnClickListener(this);
		onlineServiceFootView.setCallBack(this);
	}

	/**
	 * 设置tab指示器的宽度
	 */
	private void setupIndicatorWidth() {
		// The first entry of the screen size is used as the width, so a 1080 px wide screen gives
		// a tabWidth of 540.
		tabWidth = DeviceInfo.getScreenSize(this)[0] / 2;
		indicatorView.getLayoutParams().width = tabWidth;
		// The width is changed on the existing layout params object, so a new layout pass has to
		// be requested for it to take effect.
		indicatorView.requestLayout();
	}

	/**
	 * 选择tab
	 */
	private void selectTab(int tabIndex) {
		// Any index other than 0 selects the details tab.
		if (tabIndex == 0) {
			handlingTab.setSelected(true);
			detailsTab.setSelected(false);
		} else {
			handlingTab.setSelected(false);
			detailsTab.setSelected(true);
		}
	}

	/**
	 * 设置标题
	 */
	@Override
	public void setTitle(String title) {
		headerTitleView.setText(title);
	}

	/**
	 * 设置返回按钮文字
	 */
	@Override
	public void setBackText(String text) {
		headerBackView.setText(text);
	}

	@Override
	public void reloadData() {
		// Used by the retry tap on the loading overlay, by the has-to-do tap and by
		// reloadHandleState.
		presenter.handleIntent(getIntent()); // 加载数据
	}

	@Override
	public void showPagerFragments(ArrayList<BaseFragment> fragments) {
		// A new adapter replaces the old one on each call, so every call rebuilds the pages from
		// the given list.
		viewPager.setAdapter(new ProductPagerAdapter(getSupportFragmentManager(), fragments));
	}

	@Override
	public void showLoading() {
		// Hides the error panel that showLoadError shows, so a retry returns to the spinner.
		notDataLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void delayShowOverlay() {
		// The no-argument Handler posts to the calling thread's looper; the runnable runs after
		// 200 ms and receives this activity.
		new Handler().postDelayed(new ShowOverlayRunnable(this), 200L);
	}

	@Override
	public void delayHideOverlay() {
		new Handler().postDelayed(new HideOverlayRunnable(this), 200L);
	}

	@Override
	public void sendDetailsBroadcast(List<List<DetailsBean>> data, String productName) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setAction("com.welveren.gmcchh.BusinessDetailsFragment");
		// The list is cast to Serializable, so its runtime class must implement Serializable or
		// the cast throws ClassCastException.
		bundle.putSerializable("com.welveren.gmcchh.manageData", (Serializable) data);
		bundle.putString("com.welveren.gmcchh.manageData.productName", productName);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	@Override
	public void sendHandBroadcast(List<ProductDetailsBean.ProductBean.Sonproduct> sonList, String productName) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setAction("com.welveren.gmcchh.BusinessHandFragment");
		bundle.putSerializable("com.welveren.gmcchh.sonproduct", (Serializable) sonList);
		// This extra uses the plain key "product_name", unlike the prefixed keys in
		// sendDetailsBroadcast; the receiving side must read the same key.
		bundle.putString("product_name", productName);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	@Override
	public void showDetailsOnly() {
		// Hides the handling tab and indicator, pins the pager to the details page and turns off
		// swiping, then asks the fragments to add their footer.
		detailsShown = false;
		handlingTab.setVisibility(View.GONE);
		indicatorView.setVisibility(View.GONE);
		viewPager.setCurrentItem(1);
		detailsTab.setSelected(false);
		viewPager.setSliding(false);
		sendAddFooterBroadcast();
	}

	@Override
	public void showHandlingTab() {
		// Shows both tabs, moves to the handling page and turns swiping on again; the fragments
		// are told to remove their footer.
		detailsShown = true;
		handlingTab.setVisibility(View.VISIBLE);
		detailsTab.setVisibility(View.VISIBLE);
		indicatorView.setVisibility(View.VISIBLE);
		viewPager.setCurrentItem(0);
		viewPager.setSliding(true);
		sendRemoveFooterBroadcast();
	}

	@Override
	public void showDetailsOnlyHidden() {
		// Like showDetailsOnly, but it also hides the handle button and sends the remove-footer
		// broadcast instead of the add-footer one.
		detailsShown = false;
		handlingTab.setVisibility(View.GONE);
		indicatorView.setVisibility(View.GONE);
		viewPager.setCurrentItem(1);
		detailsTab.setSelected(false);
		viewPager.setSliding(false);
		handleButton.setVisibility(View.GONE);
		sendRemoveFooterBroadcast();
	}

	@Override
	public void showCenteredToast(String text) {
		ToastUtils.showToastCentered(text);
	}

	@Override
	public void updateHandleVisibility(String childstatus) {
		// TextUtils.equals accepts null, so a null status falls to the else branch and marks
		// handling as unavailable.
		if (TextUtils.equals("0", childstatus)) {
			statusIcon.setVisibility(View.VISIBLE);
			relationshipLayout.setVisibility(View.VISIBLE);
			handleAvailable = true;
		} else {
			statusIcon.setVisibility(View.GONE);
			relationshipLayout.setVisibility(View.GONE);
			handleAvailable = false;
		}
	}

	@Override
	public void setUnsubscribeVisible(boolean isVisible) {
		if (isVisible) {
			unsubscribeView.setVisibility(View.VISIBLE);
		} else {
			unsubscribeView.setVisibility(View.GONE);
		}
	}

	@Override
	public void openLogin() {
		Intent intent = new Intent("com.welveren.gmcchh.LOGIN");
		intent.putExtra("back_title", "返回");
		// Started through IntentRouter's guarded start rather than startActivity.
		IntentRouter.getInstance().startGuardedIntent(this, intent, true);
	}

	@Override
	public void showHandleButtonText(String text) {
		handleButton.setVisibility(View.VISIBLE);
		handleButton.setText(text);
	}
	
	@Override
	public void hideHandleButton() {
		handleButton.setVisibility(View.GONE);
		// Removing the footer here keeps the fragments in step with the hidden button.
		sendRemoveFooterBroadcast();
	}
	
	@Override
	public void showLoginRequired(String message, String code, String name) {
		final RoundedDialog dialog = new RoundedDialog(this);
		// The left button only dismisses; the right button's listener receives the product code
		// and name to continue once the user confirms.
		dialog.setTitleText("温馨提示")
				.setContent(message)
				.setLeftText("取消")
				.setLeftColor("#999999")
				.setOnLeftClickListener(new DialogDismissListener(this, dialog))
				.setRightText("确定")
				.setRightColor("#0085d0")
				.setOnRightClickListener(new ConfirmWithLoginListener(this, dialog, code, name))
				.show();
	}
	
	@Override
	public void showErrorToast(String errorMsg) {
		ToastUtils.showToastCentered(errorMsg);
	}
	
	@Override
	public void showHandleProgress(ProductHandleDao dao) {
		// progressDialog comes from the base class, so the message is set after showLoadingDialog
		// has prepared the dialog.
		showLoadingDialog(dao);
		progressDialog.setMessage("正在办理...");
	}
	
	@Override
	public void showUnsubscribeProgress(PlainResponseDao dao) {
		showLoadingDialog(dao);
		progressDialog.setMessage("正在退订...");
	}
	
	@Override
	public void reloadHandleState() {
		reloadData();
	}
	
	@Override
	public void showConfirmMessage(String message) {
		final RoundedDialog dialog = new RoundedDialog(this);
		// A single button whose listener dismisses the dialog.
		dialog.setTitleText("温馨提示")
				.setContent(message)
				.setSingleColor("#0085d0")
				.setSingleText("确定")
				.setOnSingleClickListener(new SingleButtonDismissListener(this, dialog))
				.show();
	}
	
	@Override
	public void showOrderDialog(String title, String message, String productCode, String productName) {
		final RoundedDialog dialog = new RoundedDialog(this);
		// The right button opens online service, and its listener gets the product code, name and
		// message.
		dialog.setTitleText(title)
				.setContent(message)
				.setLeftText("取消")
				.setLeftColor("#999999")
				.setOnLeftClickListener(new CancelDialogListener(this, dialog))
				.setRightText("人工客服")
				.setRightColor("#0085d0")
				.setOnRightClickListener(new OnlineServiceConfirmListener(this, dialog, productCode, productName, message))
				.show();
	}
	
	@Override
	public void showHandleDialog(String message) {
		// Inflated with no parent because the view is added to the dialog afterwards. Each share
		// target's click goes to onClick, which maps it to a share index from 0 to 6.
		View productActivityView = getLayoutInflater().inflate(R.layout.product_activity_view, null);
		TextView messagerTextView = (TextView) productActivityView.findViewById(R.id.tv_messager);
		productActivityView.findViewById(R.id.ll_sina).setOnClickListener(this);
		productActivityView.findViewById(R.id.ll_wechat_friends).setOnClickListener(this);
		productActivityView.findViewById(R.id.ll_circle_friends).setOnClickListener(this);
		productActivityView.findViewById(R.id.ll_sms).setOnClickListener(this);
		productActivityView.findViewById(R.id.ll_qq_friends).setOnClickListener(this);
		productActivityView.findViewById(R.id.ll_qq_space).setOnClickListener(this);
		productActivityView.findViewById(R.id.ll_pay_friends).setOnClickListener(this);

		messagerTextView.setText(message);
		shareDialog = new RoundedDialog(this);
		// Back presses and outside touches do not close this dialog.
		shareDialog.setCancelable(false);
		shareDialog.setCanceledOnTouchOutside(false);
		shareDialog.addContentView(productActivityView).setTitleText("温馨提示").setLeftText("再逛逛").setLeftColor("#0085d0").setOnLeftClickListener(new ProductDetailsCancelListener(this)).setRightText("查看优惠券")
				.setRightColor("#0085d0").setOnRightClickListener(new ProductDetailsConfirmListener(this)).show();
	}
	
	@Override
	public void showHandleConfirm(String message) {
		final RoundedDialog dialog = new RoundedDialog(this);
		// The same two buttons as the handle dialog, but without the share targets.
		dialog.setTitleText("温馨提示")
				.setContent(message)
				.setLeftText("再逛逛")
				.setLeftColor("#0085d0").setOnLeftClickListener(new DismissDialogListener(this, dialog))
				.setRightText("查看优惠券")
				.setRightColor("#0085d0")
				.setOnRightClickListener(new ConfirmWithActivityListener(this, dialog))
				.show();
	}
	
	@Override
	public void showNameConfirm(String message, String code) {
		final RoundedDialog dialog = new RoundedDialog(this);
		// The left button cancels; the right button passes the code to its listener.
		dialog.setTitleText("温馨提示")
				.setContent(message)
				.setLeftText("返回")
				.setLeftColor("#999999")
				.setOnLeftClickListener(new DialogCancelListener(this, dialog))
				.setRightText("确定")
				.setRightColor("#0085d0")
				.setOnRightClickListener(new ConfirmWithNameListener(this, dialog, code))
				.show();
	}
	
	@Override
	public void updateTransferButton(boolean transferIsOpen) {
		// When transfer is open, the transfer entry is shown and the handle button is relabelled;
		// otherwise the entry is hidden and the default label is restored.
		if (transferIsOpen) {
			gmccappLayout.setVisibility(View.VISIBLE);
			handleButton.setText("我要转移");
		} else {
			gmccappLayout.setVisibility(View.GONE);
			handleButton.setText("立即办理");
		}
	}
	
	@Override
	public void openOptimization() {
		Intent intent = new Intent();
		intent.setAction("com.welveren.gmcchh.ui.service.ProductAreaOptimizationFlowShift");
		intent.putExtra("back_title", "返回");
		IntentRouter.getInstance().startGuardedIntent(this, intent, true);
	}
		
	@Override
	public void showCurrentPackage(String text) {
		// Only the current-package row stays visible; the next row and the has-to-do entry are
		// hidden.
		currentDescView.setText("当前套餐：");
		currentView.setText(text);
		nextDescView.setVisibility(View.GONE);
		nextView.setVisibility(View.GONE);
		hasToDoView.setVisibility(View.GONE);
	}

	@Override
	public void openRoaming() {
		Intent intent = new Intent();
		intent.setAction("com.welveren.gmcchh.RoamingSubscriptionDetailsActivity");
		// The head title and roaming info are both taken from the presenter at the moment of the
		// call.
		intent.putExtra("headtitlestr", presenter.getHeadTitle());
		Bundle bundle = new Bundle();
		bundle.putSerializable("QueryRoamingBeanInfo", presenter.getRoamingInfo());
		intent.putExtras(bundle);
		IntentRouter.getInstance().startGuardedIntent(this, intent, true);
	}
	
	@Override
	public void openCoupon() {
		Intent intent = new Intent();
		intent.setAction("com.welveren.gmcchh.Coupon");
		intent.putExtra("back_title", "返回");
		IntentRouter.getInstance().startGuardedIntent(this, intent, true);
	}

	@Override
	public void setHandlingText(String text) {
		handlingTab.setText(text);
	}

	@Override
	public void setDetailsText(String text) {
		detailsTab.setText(text);
	}

	@Override
	public void sendConfirmName(String confirmName) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Broadcasts the confirmed name under a plain action and key, which the receiving side
		// must match.
		intent.setAction("business_confirmname");
		bundle.putString("product_confirmname", confirmName);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	@Override
	public void clearHandledFlag() {
		handledFlag = false;
	}

	@Override
	public void onAgreeStateChanged(String newState) {
		// Only state "1" causes a change (the footer is removed); any other state, including null,
		// does nothing.
		if (TextUtils.equals("1", newState)) {
			sendRemoveFooterBroadcast();
		}
	}
	
	@Override
	public void showHandledState() {
		// INVISIBLE rather than GONE keeps the space taken by the current and next fields while
		// the has-to-do entry is shown.
		handledFlag = true;
		relationshipLayout.setVisibility(View.VISIBLE);
		hasToDoView.setVisibility(View.VISIBLE);
		currentDescView.setVisibility(View.INVISIBLE);
		currentView.setVisibility(View.INVISIBLE);
		nextDescView.setVisibility(View.INVISIBLE);
		nextView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void showLoadError(String errorMsg) {
		// The overlay stays visible with a white background and the error text. Because the
		// overlay itself is clickable, tapping it calls reloadData.
		loadingLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		loadingView.setVisibility(View.GONE);
		notDataLayout.setVisibility(View.VISIBLE);
		describeView.setText(errorMsg);
	}
	
	@Override
	public void showHandleInfo(String currentDesc, String current, String nextDesc, String next, int textSize) {
		// This reverses showHandledState by hiding the has-to-do entry and showing the current and
		// next rows again. The text size of the next value is applied in dp.
		hasToDoView.setVisibility(View.GONE);
		currentDescView.setVisibility(View.VISIBLE);
		currentView.setVisibility(View.VISIBLE);
		nextDescView.setVisibility(View.VISIBLE);
		nextView.setVisibility(View.VISIBLE);
		currentDescView.setText(currentDesc);
		currentView.setText(current);
		nextDescView.setText(nextDesc);
		nextView.setText(next);
		nextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
	}
	
	@Override
	public void setProductType(String productType) {
		productTypeView.setText(productType);
	}
	
	@Override
	public void setProductName(String productName) {
		productNameView.setText(productName);
	}
	
	@Override
	public void setProductDescription(String productDesc) {
		productDescView.setText(productDesc);
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// With tabWidth 540, position 0 and offset 0.5 put the indicator at 270 px; position 1
		// with offset 0 puts it at 540 px, under the second tab.
		float indicatorX = tabWidth * position + tabWidth * positionOffset;
		indicatorView.setTranslationX(indicatorX);
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		// The tab highlight is updated before the handle bar so that both reflect the new page.
		updateTabVisibility(position);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void jumpOnlineServiceBefore(View v) {
		// Online service requests are handed to the presenter before the jump.
		presenter.jumpOnlineService();
	}
	
	@Override
	public void jumpOnlineServiceAfter(View v) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_header_back:
			finish();
			break;
		case R.id.tv_handling:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_details:
			viewPager.setCurrentItem(1);
			break;
		case R.id.rl_londing:
			reloadData();
			break;
		case R.id.ll_sina:
			// The share-target indexes 0 to 6 follow the order of the targets in the handle
			// dialog's layout.
			presenter.shareTo(0, this, shareDialog);
			break;
		case R.id.ll_wechat_friends:
			presenter.shareTo(1, this, shareDialog);
			break;
		case R.id.ll_circle_friends:
			presenter.shareTo(2, this, shareDialog);
			break;
		case R.id.ll_sms:
			presenter.shareTo(3, this, shareDialog);
			break;
		case R.id.ll_qq_friends:
			presenter.shareTo(4, this, shareDialog);
			break;
		case R.id.ll_qq_space:
			presenter.shareTo(5, this, shareDialog);
			break;
		case R.id.ll_pay_friends:
			presenter.shareTo(6, this, shareDialog);
			break;
		case R.id.tv_has_to_do:
			// Data is reloaded from the intent before the presenter processes the to-do.
			reloadData();
			presenter.processTodo();
			break;
		case R.id.tv_unsubscribe: // 退订
			presenter.unsubscribe();
			break;
		case R.id.ll_gmccappTF:
			Intent gmccappIntent = new Intent("com.welveren.gmcchh.SelsaZoRecord");
			IntentRouter.getInstance().startGuardedIntent(this, gmccappIntent, true);
			break;
		case R.id.tv_handles: // 办理
			// Only a tag equal to "000" sends the broadcast; a null or different tag does nothing,
			// because TextUtils.equals accepts null.
			if (TextUtils.equals("000", (String) handleButton.getTag())) {
				sendBroadcast(new Intent("getchildproductcode"));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * One receiver per activity instance, registered through registerActionReceiver and released
	 * in onDestroy.
	 */
	private BroadcastReceiver actionReceiver = new ActivityActionReceiver(this);
	private boolean receiverRegistered;
	
	@Override
	protected void onDestroy() {
		// The presenter is released before the receiver is unregistered and before the base class
		// tears down.
		presenter.release();
		unregisterReceiver(actionReceiver);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, recording this screen as the last action.
		IntentRouter.lastAction = "com.welveren.gmcchh.ProductDetailsActivity";
		registerActionReceiver();
		// Runs on every resume, including the first one right after onCreate.
		presenter.refreshData();
	}

	@Override
	protected void onShareClick() {
		ProductDetailsBean.ShareObjBean shareObj = presenter.getShareObj();
		// When the presenter has no share object, the base class's own share handling is used.
		if (shareObj == null) {
			super.onShareClick();
			return;
		}

		ShareDao.ShareBean shareBean = new ShareDao.ShareBean();
		shareBean.title = shareObj.getShareTitle();
		shareBean.description = shareObj.getShareDesc();
		shareBean.picture = shareObj.getSharePic();
		// A null or empty share URL is replaced by a fixed fallback URL.
		shareBean.url = TextUtils.isEmpty(shareObj.getShareUrl()) ? "http://share.example/xy" : shareObj.getShareUrl();
		ShareManager.getInstance().createShareDialog(this, shareBean, null).show();
	}

	private void sendRemoveFooterBroadcast() {
		Intent footerIntent = new Intent();
		// Picked up by the fragments to drop their footer view; sendAddFooterBroadcast is its
		// counterpart.
		footerIntent.setAction("com.welveren.gmcchh.removefooterview");
		sendBroadcast(footerIntent);
	}

	private void sendAddFooterBroadcast() {
		Intent footerIntent = new Intent();
		footerIntent.setAction("com.welveren.gmcchh.addfootview");
		sendBroadcast(footerIntent);
	}

	/**
	 * 根据当前页和办理状态切换办理按钮及关系栏的显示
	 */
	private void updateTabVisibility(int position) {
		// Worked case: with detailsShown true, handleAvailable false and handledFlag true, page 0
		// shows the button, the second block hides the bar and the third shows it again. On page 1
		// the button is hidden, the second block hides the bar, and the else-if needs
		// !handledFlag, so the bar stays hidden.
		if (detailsShown && position == 0) {
			handleButton.setVisibility(View.VISIBLE);
		} else {
			handleButton.setVisibility(View.GONE);
		}

		if (position == 0 && handleAvailable && detailsShown) {
			relationshipLayout.setVisibility(View.VISIBLE);
		} else {
			relationshipLayout.setVisibility(View.GONE);
		}

		if (position == 0 && handledFlag) {
			relationshipLayout.setVisibility(View.VISIBLE);
		} else if (!handledFlag && !handleAvailable && detailsShown) {
			relationshipLayout.setVisibility(View.GONE);
		}
	}

	private void registerActionReceiver() {
		// The flag is never cleared in this class, so repeated onResume calls register the
		// receiver at most once per activity instance.
		if (receiverRegistered) {
			return;
		}
		receiverRegistered = true;
		IntentFilter intentFilter = new IntentFilter();
		// The receiver listens for login success, handle availability, details selection, child
		// product code and roaming-screen actions.
		intentFilter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
		intentFilter.addAction("canHandle");
		intentFilter.addAction("nothandle");
		intentFilter.addAction("selectBusinessDetails");
		intentFilter.addAction("sebdchildproductcode");
		intentFilter.addAction("com.welveren.gmcchh.ui.service.RoamingSubscriptionDetailsActivity");
		registerReceiver(actionReceiver, intentFilter);
	}
	
}
