/*
 * Shows a screen where the user trades points, or M values depending on card type, for e-vouchers.
 * When the activity is created, it builds the DAO, picks point or M-value mode, prepares the
 * clickable terms span, and binds views and listeners. Each resume reads the point balance and the
 * parent activity's ratio, then shows either the tips and exchange view or the empty-state page.
 * An exchange click opens a confirmation dialog whose confirm button starts the DAO request. The
 * response callback reuses the same alert dialog and posts a reload to the parent, handing it
 * refreshListener, which forwards to refresh.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.EVoucherExchangeDao;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.LogUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.ExchangeEVoucherView;
import com.welveren.gmcchh.widget.ExchangeTipsView;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.calnenix.mobile.analytics.CalnenixDC;

import base.BaseFragment;

/**
 * 和包电子券兑换的Fragment
 */
@SuppressLint("InflateParams")
public class EVoucherExchangeFragment extends BaseFragment {

	private static final String LOG_TAG = LogUtils
			.getTagFor(EVoucherExchangeFragment.class);

	/**
	 * The fourth tip added in refresh ends with exactly this phrase, and bindListeners passes the
	 * phrase to setHighlight together with the span built from it.
	 */
	private static final String TERMS_TEXT = "和包电子券具体使用范围及使用说明";

	private static final String WAP_URL_CODE = "070";

	private static final String POINT_LABEL = "积分";

	private static final String POINT_UNIT_M = "M值";

	private static final String TITLE_TERMS = "积分兑换电子券兑换说明";

	/**
	 * 兑换提示视图
	 */
	private ExchangeTipsView tipsView;

	/**
	 * 兑换和包电子券视图
	 */
	private ExchangeEVoucherView exchangeView;

	/**
	 * 提示框
	 */
	private CustomAlertDialog alertDialog;

	/**
	 * 兑换联网时的进度提示
	 */
	ProgressDialogHelper loadingDialog;

	/**
	 * 兑换服务Dao
	 */
	EVoucherExchangeDao exchangeDao;

	/**
	 * 判断是否为积分模式
	 */
	boolean isPointMode = true;

	/**
	 * 内容显示切换时使用的刷新Listener
	 */
	public EVoucherExchangeFragment.RefreshListener refreshListener = new FragmentRefreshBridge(this);

	/**
	 * 兑换说明中的超链接span
	 */
	private SpannableString termsText;

	/**
	 * 无数据的兑换提示页面
	 */
	private View noDataView;

	/**
	 * 无数据的兑换提示页面中的说明按钮
	 */
	private View noDataDetailButton;

	/**
	 * 每一个积分或者M值兑换的价值
	 */
	private double worthPerPoint;

	/**
	 * Order matters: bindViews needs getView(), which only exists after onCreateView, and
	 * bindListeners reads isPointMode, termsText and the views, so initPointMode, setupTermsSpan
	 * and bindViews must all run before it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		exchangeDao = new EVoucherExchangeDao();
		initPointMode();
		setupTermsSpan();
		bindViews();
		bindListeners();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root returns the layout unattached, which is why the class
		// suppresses the InflateParams lint warning; layout params on the root tag get no parent
		// to apply to.
		return inflater.inflate(R.layout.fragment_e_voucher_exchange, null);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the balance, ratio and visible page are reread each time the
		// screen returns to the foreground.
		refresh();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (exchangeDao != null) {
			// Null check covers the case where the view goes away before onActivityCreated has
			// created the DAO.
			exchangeDao.clear();
		}
	}

	/**
	 * 打开界面
	 * 
	 * @param wapUrlCode
	 *            请求配置URL的code
	 * @param title
	 *            界面的标题
	 */
	void openWebPage(String wapUrlCode, String title) {
		// The page is chosen by the wap_url_code extra, not by a URL, and judge_login is passed as
		// false.
		Intent intent = new Intent();
		intent.setAction("com.welveren.gmcchh.BrowserActivity");
		intent.putExtra("judge_login", false);
		intent.putExtra("back_title", "返回");
		intent.putExtra("wap_url_code", wapUrlCode);
		intent.putExtra("header_title", title);
		IntentRouter.getInstance().startGuardedFragmentIntent(this, intent,
				true);
	}

	/**
	 * 生成和包电子券详细的span
	 */
	private void setupTermsSpan() {
		// Created only on first use; the span spans the whole text, from 0 to its length, and
		// exclusive-exclusive means text inserted at either edge is not covered.
		if (termsText == null) {
			termsText = new SpannableString(TERMS_TEXT);
		}
		termsText.setSpan(new TermsClickableSpan(this), 0, TERMS_TEXT.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

	}

	/**
	 * 刷新界面显示的内容
	 */
	public void refresh() {
		try {
			// Integer.parseInt throws NumberFormatException on null or non-numeric text, e.g.
			// "1200" gives 1200 but "" jumps to the catch, so no view changes at all.
			int point = Integer.parseInt(GmcchhApplication.getInstance()
					.getUserInfo().getIntegration());
			// Casts the host activity, so this fragment only works inside
			// IntegrationConversionActivity; any other host throws ClassCastException, which the
			// catch below does not handle.
			IntegrationConversionActivity parent = (IntegrationConversionActivity)getActivity();
			// Until the parent has loaded ratioInfo, worthPerPoint keeps its previous value, which
			// is 0.0 on the first refresh.
			if(parent.ratioInfo != null){
				worthPerPoint = parent.ratioInfo.getWorthEveryPoint();
				exchangeView.setWorthEveryPoint(worthPerPoint);
			}
			// Needed because refresh runs on each resume and after each exchange; without
			// clearing, the five tips would be appended again every time.
			tipsView.clearTips();


			tipsView.addTip("1、为向您提供更优质的服务，从2017年1月1日起，原积分计划升级为星级积分倍享服务，积分将根据您的星级等级和消费情况获得相应倍数的积分回馈（赠送话费不计算积分），"
					+ "但因计算积分赠送需时，因此积分回馈时间将从原来的出账后次月1日改为出账之后的次次月1日（需成功销账无欠费）存入您的帐户。");
			tipsView.addTip("2、按照84积分兑换价值1元和包电子券的比例将积分（M值）进行兑换。兑换和包电子券金额的单位为元，起兑金额为1元，兑换金额必须为整数。");
			tipsView.addTip("3、和包电子券将在扣减积分后，于24小时内下发至移动手机号码对应的和包账户中。目前和包电子券可在和包官网的合作商家消费（京东、国美在线、我买网等）。");
			tipsView.addTip("4、和包电子券均设置有效期，请在有效期内通过合作商家网站进行消费，逾期未使用，电子券将作废，则我司不再承担兑付义务。和包电子券具体使用范围及使用说明");
			tipsView.addTip("5、请保证手机号码处于正常使用状态，以确保正常扣减积分以及接收和包电子券。");

			exchangeView.setPoint(point);
			
			// The parent's fromCredited flag alone decides which page is visible once the balance
			// parses.
			if (parent.fromCredited) {
				showExchangeContent();
			} else {
				showEmptyState();
			}

		} catch (NumberFormatException e) {
			// 积分数据无法解析时不刷新界面
		}

	}

	/**
	 * 绑定View
	 */
	private void bindViews() {
		tipsView = (ExchangeTipsView) getView().findViewById(
				R.id.exchange_e_voucher_tips);

		exchangeView = (ExchangeEVoucherView) getView().findViewById(
				R.id.exchange_e_voucher_exchange_view);

		// One dialog serves both the confirmation and the result message; the title and left
		// button stay fixed, while showExchangeConfirm and showMessageDialog each replace the
		// right button's listener.
		alertDialog = new CustomAlertDialog(getActivity());
		alertDialog.setTitle("提示").setLeftButton("返回", null)
				.setRightButton("确认", null).setCancelable(false);

		loadingDialog = new ProgressDialogHelper(getActivity());
		loadingDialog.setMessage("兑换中...");
		loadingDialog.setCanceledOnTouchOutside(false);
		// Dismissing the progress dialog, which both response paths do, clears the DAO through
		// this listener.
		loadingDialog.setOnDismissListener(new ExchangeDismissListener(this));

		noDataView = getView().findViewById(
				R.id.rl_exchange_e_voucher_nodata);

		noDataDetailButton = getView().findViewById(
				R.id.btn_exchange_e_voucher_nodata_detail);
		// The screen starts on the empty page; refresh switches to the exchange content only when
		// the parent reports fromCredited.
		showEmptyState();
	}

	/**
	 * 显示没有数据的兑换提示页面
	 */
	private void showEmptyState() {
		tipsView.setVisibility(View.GONE);
		exchangeView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示能够兑换和包电子券的页面
	 */
	private void showExchangeContent() {
		tipsView.setVisibility(View.VISIBLE);
		exchangeView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {

		tipsView.setHighlight(TERMS_TEXT, termsText);

		exchangeView.setIsPointShow(isPointMode);

		// A single listener instance serves both the empty-page detail button and the exchange
		// view's tip link, so both open the same page.
		TipsClickListener tipsListener = new TipsClickListener(this);

		noDataDetailButton.setOnClickListener(tipsListener);

		exchangeView.setOnTipClickListener(tipsListener);

		exchangeView.setOnExChangeBtnClickListener(new ExchangeClickListener(this));
	}

	/**
	 * 根据卡类型判断是否为积分模式
	 */
	private void initPointMode() {
		// Mode changes only for a logged-in user with a non-empty card type: either of the two
		// listed card types gives point mode, any other type gives M-value mode, and otherwise the
		// field keeps its default of true.
		if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
			String cardType = GmcchhApplication.getInstance().getUserInfo()
					.getCardtype();

			if (!TextUtils.isEmpty(cardType)) {
				if (TextUtils.equals("全球通", cardType)
						|| TextUtils.equals("神州行", cardType)) {
					isPointMode = true;
				} else {
					isPointMode = false;
				}
			}
		}
	}

	/**
	 * 显示兑换和包电子券金额的提示框
	 * 
	 * @param exchangeMoney
	 *            兑换金额
	 * @param pointUse
	 *            积分或者M值使用的数量
	 */
	void showExchangeConfirm(int exchangeMoney, int pointUse) {

		// The message names the amount and cost in the current unit, e.g. 5 and 420 in point mode
		// give "5元…420积分". The right button gets a new ExchangeConfirmListener that holds this
		// amount.
		alertDialog
				.setMessage(
						"您即将兑换" + exchangeMoney + "元和包电子券，需扣减" + pointUse
								+ (isPointMode ? "积分" : "M值") + "，请确认是否兑换？")
				.setRightButton("确认",new ExchangeConfirmListener(this, exchangeMoney)).show();

		// 兑换电子券进行统计
		CalnenixDC.dcTrack("￥" + exchangeMoney + "和包电子券-"
				+ (isPointMode ? "积分兑换" : "M值兑换"), new String[] {
				"WT.si_n",
				"￥" + exchangeMoney + "和包电子券-"
						+ (isPointMode ? "积分兑换" : "M值兑换"),
				"WT.si_x", "20", "WT.ev",
				"event"
		});

	}

	/**
	 * 显示兑换后的信息
	 */
	void showMessageDialog(String message) {
		// 通知Activity重新加载数据，完成后刷新界面
		new Handler().post(new ShowRefreshRunnable(this));

		// The Handler was created on the calling thread's looper, so the posted reload runs only
		// after this method returns and the dialog has been shown.
		alertDialog.setMessage(message)
				.setRightButton("怎么使用", new HowToUseListener(this)).show();
	}

	/**
	 * 内容刷新监听器
	 */
	public static interface RefreshListener {

		/**
		 * 刷新接口
		 */
		public void refresh();

	}

}
