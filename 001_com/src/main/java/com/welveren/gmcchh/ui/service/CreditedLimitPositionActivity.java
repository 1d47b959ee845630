/*
 * Shows the user's credit limit screen. onCreate inflates the layout, binds views and click
 * listeners, sizes the credit panel from the screen width and starts a fetch through
 * CreditedLimitPositionDao, passing a CreditedLimitPositionCallback that holds this activity. The
 * static applyLimitView and applyTips let other classes in this package run the private
 * updateLimitView and showTips, which colour the progress bar, switch the temporary-credit views
 * and render the HTML tips. The retry panel calls loadCredit again, the exchange button opens a
 * screen for a result, and onDestroy clears the DAO.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity4;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CreditedLimitPositionBean;
import com.welveren.gmcchh.core.daos.CreditedLimitPositionDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshScrollView;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.CreditedProgressBarView;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * Description: 信用额度
 */
@SuppressLint("NewApi")
public class CreditedLimitPositionActivity extends BaseActivity4 implements
		View.OnClickListener {

    /** 是否是跳转到兑换临时信用额度界面进来的 */
	public static final String EXTRA_IS_FROM_CREDITED = "isFromCredited";

    /**
     * 进入积分兑换临时信用额度界面，积分兑换信用额度成功标识
     */
	public static final String EXTRA_IS_DH_LSXYED_SUC = "isDhLsxyedSuc";

	/** 请求码：兑换临时信用额度界面 */
	private static final int REQUEST_CODE_INTEGRATION = 1000;

	/** 结果码：兑换临时信用额度成功 */
	public static final int RESULT_CODE_DH_SUCCESS = 1001;

	private TextView backText;
	private TextView titleText;
	/**
	 * Unlike the private fields around them, these views and isRefreshing are package-visible, so
	 * other classes in this package can reach them directly.
	 */
	TextView availableCreditText;
    TextView tempCreditText;
	private TextView tipsText;
	CreditedProgressBarView progressBar;
	private RelativeLayout creditContainer;
	private View dividerLine;
	private View zgLayout;
    private View tempLabel;
    private View tempLayout;
    View actionButton;

    LinearLayout noDataLayout;
    RelativeLayout loadingLayout;
    CustomClipLoading loadingView;
	/** 下拉刷新的对象 */
	PullToRefreshScrollView refreshScrollView;

    /** 下拉刷新标志 */
	boolean isRefreshing = false;
	/**
	 * Pixel size derived from the display width in initData; the credit panel height is computed
	 * from it.
	 */
	private int unitSize;

	private CreditedLimitPositionDao creditDao;

	/**
	 * Package-visible static entry point that forwards to the private updateLimitView, so a class
	 * in this package can apply a fetched bean without that method being exposed.
	 */
	static void applyLimitView(CreditedLimitPositionActivity activity, CreditedLimitPositionBean bean, int availableCredit, boolean isEPay) {
		activity.updateLimitView(bean, availableCredit, isEPay);
	}

	/**
	 * Same forwarding as applyLimitView, for the private showTips.
	 */
	static void applyTips(CreditedLimitPositionActivity activity, String tips) {
		activity.showTips(tips);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_xingyong_e_du);

		// bindViews must run first, because bindListeners dereferences noDataLayout and
		// refreshScrollView, and initData uses the bound views and creates creditDao.
		bindViews();

		bindListeners();

		initData();
	}

	private void bindViews() {
		this.backText = (TextView) findViewById(R.id.text_header_back);
		this.titleText = (TextView) findViewById(R.id.text_header_title);
		this.progressBar = (CreditedProgressBarView) this
				.findViewById(R.id.ceaidt_limit_posion_bar);
		this.availableCreditText = (TextView) findViewById(R.id.tv_creadit_kygy);
		this.tempCreditText = (TextView) findViewById(R.id.tv_temp_creadit_kygy);
		this.tempLabel = findViewById(R.id.tv_temp_creadit_ljkt);
		this.tempLayout = findViewById(R.id.ll_temp_creadit_ljkt);
		this.dividerLine = findViewById(R.id.v_creadit_zg_line);
		this.zgLayout = findViewById(R.id.ll_creadit_zg);
		this.creditContainer = (RelativeLayout) findViewById(R.id.rl_ceaidt_limit_posion);
		this.tipsText = (TextView) findViewById(R.id.wv_credted_wxts);
		this.refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.ceaidt_limit_posion_slview);
		this.loadingLayout = (RelativeLayout) findViewById(R.id.rlLonding);
		this.loadingView = (CustomClipLoading) findViewById(R.id.loadingDialog);
        this.noDataLayout = (LinearLayout) findViewById(R.id.notDataLlyt);
		this.actionButton = findViewById(R.id.btn_timging_flow_onlekf);
	}

    private void bindListeners() {
		// 返回按钮
		findViewById(R.id.btn_header_back).setOnClickListener(this);
		// 我的星级
		findViewById(R.id.rl_credted_my_xj).setOnClickListener(this);
		// 加载失败，点击重新请求
        noDataLayout.setOnClickListener(this);

		// 下拉刷新和自动滑到顶部监听
		refreshScrollView.setOnRefreshListener(new CreditedLimitPositionRefreshListener(this));
	}

	private void initData() {
		LinearLayout.LayoutParams layoutParms = (LinearLayout.LayoutParams) creditContainer.getLayoutParams();
		// Integer arithmetic evaluated left to right: a 1080-pixel-wide display gives 1080 / 18 =
		// 60, then 60 * 5 = 300.
		this.unitSize = getWindowManager().getDefaultDisplay().getWidth() / 18 * 5;
		// With unitSize 300 this is 600 / 10 = 60, then 60 * 9 = 540 pixels; the division
		// truncates before the multiplication, so a 1000-pixel display (unitSize 275) gives 550 /
		// 10 = 55, then 55 * 9 = 495.
		layoutParms.height = this.unitSize * 2 / 10 * 9;
		creditContainer.setLayoutParams(layoutParms);

		backText.setText(R.string.common_back);
		titleText.setText(R.string.credited_limit_position_title);
		creditDao = new CreditedLimitPositionDao();
		// isRefreshing is still false at this point, so the first load shows the loading panel and
		// hides the content.
		loadCredit(isRefreshing);

		// pageCode is not declared in this class, so the assignment sets a field from the base
		// class hierarchy.
		pageCode = "GMCCAPP_001_039";
		refreshScrollView.setHeadBgColor(Color.WHITE);
	}

    /**
     * When cache is false the screen switches to its loading state: the spinner is shown and the
     * retry panel, scroll view and action button are hidden. When it is true the current content
     * stays visible. The flag has no effect on the DAO call below, which always passes true.
     */
    public void loadCredit(boolean cache) {
        if (!cache) {
            loadingLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            refreshScrollView.setVisibility(View.GONE);
			actionButton.setVisibility(View.GONE);
        }

		// 信用额度
		CalnenixDC.dcTrack("信用额度", new String[] { "WT.si_n","信用额度","WT.si_x", "1",
				"WT.ev", "event" });
        creditDao.fetchCreditedLimitPosition(true, new CreditedLimitPositionCallback(this));
	}

	/**
	 * Applies fetched credit data to the views. Every change here goes one way: views are hidden,
	 * shown, turned red or given a listener but never restored, so a later reload with different
	 * values does not undo an earlier call.
	 */
	private void updateLimitView(CreditedLimitPositionBean bean, int availableCredit, boolean isEPay) {
		// With credit 0 the exchange entry replaces the temporary-credit row. This is the only
		// place the exchange row gets its click listener, so that onClick case is reachable only
		// after such a bean.
		if (bean.credit == 0) {
			tempLayout.setVisibility(View.GONE);
			tempLabel.setVisibility(View.VISIBLE);
			findViewById(R.id.ll_temp_creadit_ljkt_rigth).setOnClickListener(this);
		}

		// Both branches only ever turn the red state on, never off. In e-pay mode the threshold
		// is 50. Otherwise it is 5, and it also requires a star level of 3 or more.
		if (isEPay) {
			if (availableCredit <= 50) {
				progressBar.setCanUserIsRed(true);
			}
		} else {
			// Example: with availableCredit 4, star level 3 turns the bar red but star level 2
			// does not. The expiry-date handling below also needs star level 3 or more.
			if (bean.starlevel >= 3) {
				 if(availableCredit <= 5)
					progressBar.setCanUserIsRed(true);
				 // The expiry date replaces the divider and the ll_creadit_zg row only when
				 // creditprodflag is exactly "0" and enddate is non-empty; a null flag just fails
				 // the equals check.
				 if("0".equals(bean.creditprodflag)&&!TextUtils.isEmpty(bean.enddate)){
					 progressBar.setmDateStr("有效期至:"+ bean.enddate);
					 dividerLine.setVisibility(View.GONE);
					 zgLayout.setVisibility(View.GONE);
				 }
			}
		}
	}

    /**
     * Empty or null tips fall back to a built-in grey heading plus three numbered rules. Non-empty
     * tips get the same heading prepended unless the text already contains the heading word.
     */
    private void showTips(String tips) {
        if (TextUtils.isEmpty(tips)) {
            tips = "<p><span style=\"color: rgb(168, 168, 168); font-family: 微软雅黑, &#39;Microsoft YaHei&#39;; font-size: 12px;\">温馨提醒:</span></p>";
            tips += "<p><span style=\"font-size: 12px;\">1、信用额度分为基本信用额度与临时信用额度，基本信用额度与您的星级等级匹配，星级越高，可使用的额度越多，临时信用额度仅100元，需用800积分兑换。<br/>"
                    + "2.临时信用额度有效期至下一月结日，每月仅可申请一次。<br/>"
                    + "3.信用额度仅表示您可透支的额度，产生的费用需要您充值缴清。</span></p>";
        } else {
            if (tips.indexOf("温馨提醒") == -1) {
                tips = "<p><span style=\"color:rgb(168, 168, 168); font-family: 微软雅黑, &#39;Microsoft YaHei&#39;; font-size: 12px;\">温馨提醒:</span></p>" + tips;
            }
        }
        tipsText.setText(Html.fromHtml(tips));
        // Measures the tips view with unconstrained width and height, so its measured size matches
        // the new text with no limits from a parent.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tipsText.measure(w, h);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            // Retry applies the same loading views as the non-cached branch of loadCredit before
            // calling it, so while isRefreshing is false those states are set twice to the same
            // effect.
            case R.id.notDataLlyt: // 重新加载
                loadingView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                refreshScrollView.setVisibility(View.GONE);
                loadCredit(isRefreshing);
                break;
            case R.id.btn_header_back: // 返回按钮
			    // 返回
				CalnenixDC.dcTrack("返回", new String[] { "WT.ev",
						"click", "WT.sys", "button",
						"WT.pagetitle",
						getString(R.string.credited_limit_position_title)  });
                finish();
                break;
            // The action, the back title and EXTRA_IS_FROM_CREDITED set to true go to
            // IntentRouter, and the outcome returns to onActivityResult under
            // REQUEST_CODE_INTEGRATION.
            case R.id.ll_temp_creadit_ljkt_rigth: // 兑换临时信用额度
                Intent guardedIntent = new Intent();
                guardedIntent.putExtra("back_title", getString(R.string.credited_limit_position_title));
                guardedIntent.putExtra(EXTRA_IS_FROM_CREDITED, true);
                guardedIntent.setAction("com.welveren.gmcchh.INTEGRATION_CONVERSION");
                IntentRouter.getInstance().startGuardedIntentForResult(this, guardedIntent, REQUEST_CODE_INTEGRATION, true);
                break;
            case R.id.rl_credted_my_xj: // 我的星级
                Intent myStarIntent = new Intent("com.welveren.gmcchh.MY_STAR_ACTIVITY");
                IntentRouter.getInstance().startGuardedIntent(this, myStarIntent, true);
                break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_CODE_INTEGRATION) {
			if (resultCode == RESULT_CODE_DH_SUCCESS && intent != null) {
				if (intent.getBooleanExtra(EXTRA_IS_DH_LSXYED_SUC, false)) {//兑换临时信用额度成功转回信用额度界面时
                }
            }
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// creditDao is created in initData during onCreate, so it is set by the time onDestroy
		// follows a completed onCreate.
		creditDao.clear();
	}
}
