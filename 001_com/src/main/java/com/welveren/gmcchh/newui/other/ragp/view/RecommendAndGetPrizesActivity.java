/*
 * Shows the recommend-and-get-prizes page: a pull-to-refresh list whose header view holds the QR
 * code, prize text, sharing and rules areas. onCreate builds the ShareQrPresenter and a Handler
 * and wires the views. It then calls onRetry, which shows the spinner and asks the presenter to
 * load with false; a pull gesture loads again with true. The ShareResultView methods put the page
 * into the loading, empty or content state, switch between recommend and my-invite modes, and fill
 * the QR code, prize, tips and title picture. Taps route to finishing, retrying, presenter.share,
 * or the detail screen with the presenter's share code and QR URL.
 */
package com.welveren.gmcchh.newui.other.ragp.view;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.ConversionListAdapter;
import base.BaseActivity;
import ui.callback.ShareResultView;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.LogUtils;
import com.welveren.gmcchh.widget.RoundedDialog;
import app.ranking.contract.RecommendPresenter;
import app.ranking.presenter.ShareQrPresenter;

public class RecommendAndGetPrizesActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, RoundedDialog.OnRightClickListener, ShareResultView
{
	private static final String TAG = LogUtils.getTagFor(RecommendAndGetPrizesActivity.class);

	public static final String TITLE_MY_INVITE = "我的邀请";

	public static final String TITLE_RECOMMEND_PRIZE = "推荐有奖";

	private static final String NO_INVITE_RANGE_TIPS = "亲，您不在本次活动邀请范围，快来关注“示例服务中心”其他优惠活动吧！";

	/** 标题栏 */
    private View backButton;

	private TextView backText;

	private TextView titleText;

	/** 空视图 */
    private View emptyLayout;

	private TextView emptyText;

	private View loadingSpinner;

	/** 主要内容 */
    private PullToRefreshListView contentList;

	private View contentView;

	private ImageView dynamicTitlePic;

	/** 二维码 */
    private ImageView qrCodeImage;

	/** 推荐成功提示 */
    private TextView recomTipsText;

	/** 奖品提示区域 */
    private View prizeTipsArea;

	private TextView prizeText;

	/** 分享区域 */
    private View shareArea;

	/** 规则区域 */
    private View rulesArea;

	/** 不在活动期间提示 */
    private TextView notInPeriodText;

	/** 在活动期间区域 */
    private View inPeriodArea;

	/** 不在活动期间区域 */
    private View outOfPeriodArea;

	/**
	 * Created in initPresenter and needed by initTitleBar, which posts to it; cleared in
	 * onDestroy.
	 */
	private Handler handler;

	private RecommendPresenter presenter;

	/** 不在邀请范围时的提示框 */
	RoundedDialog shareDialog;

	private DisplayImageOptions imageOptions;

	/**
	 * Order matters: initPresenter must run before initTitleBar, which posts to the handler, and
	 * initTitleBar must find the views before initViews wires them; onRetry comes last because it
	 * uses both the views and the presenter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_ragp_main_layout);
		initPresenter();
		initTitleBar();
		initViews();
		onRetry();
	}

	/**
	 * Releases the presenter and drops any callbacks still queued on the handler, such as a
	 * ShareViewHider that has not run yet.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (imageOptions != null) {
            imageOptions = null;
        }
	}

	@Override
	public void onRetry()
	{
		showLoading();
		presenter.loadPrizes(false);
	}

	/**
	 * Null guards make a second call reuse the existing presenter and handler; pageCode is a field
	 * inherited from BaseActivity.
	 */
	private void initPresenter()
	{
		pageCode = "GMCCAPP_002_018";
		if (presenter == null)
		{
			presenter = new ShareQrPresenter(this, this);
		}
		if (handler == null)
		{
			handler = new Handler();
		}
	}

	private void initTitleBar()
	{
		ViewStub titleBarStub = (ViewStub) findViewById(R.id.vs_titleBar);
		View titleBar = titleBarStub.inflate();
		backButton = titleBar.findViewById(R.id.btn_header_back);
		backText = (TextView) titleBar.findViewById(R.id.text_header_back);
		titleText = (TextView) titleBar.findViewById(R.id.text_header_title);

        // Runs ShareViewHider with the inflated title bar after the current main-thread work
        // finishes, not during onCreate itself.
        handler.post(new ShareViewHider(this, titleBar));

		emptyLayout = findViewById(R.id.notDataLlyt);
		emptyLayout.setBackgroundResource(R.color.transparent);
		loadingSpinner = findViewById(R.id.loading_spinner);
		emptyText = (TextView) findViewById(R.id.txt_describe);
		contentList = (PullToRefreshListView) findViewById(R.id.pv_content);
		// Inflated without a parent; initViews later adds it as the list's header, which is how
		// the QR code, prize and rules views scroll with the list.
		contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pulltorefresh_content_ragp_layout,
				null);
		inPeriodArea = contentView.findViewById(R.id.v_cloudInActPeriod);
		outOfPeriodArea = contentView.findViewById(R.id.v_cloudOutOfActPeriod);
		dynamicTitlePic = (ImageView) contentView.findViewById(R.id.iv_dynamicTitlePic);
		qrCodeImage = (ImageView) contentView.findViewById(R.id.iv_qRCode);
		recomTipsText = (TextView) contentView.findViewById(R.id.tv_hasrRecommendTips);
		prizeTipsArea = contentView.findViewById(R.id.ll_prizeTipsArea);
		prizeText = (TextView) contentView.findViewById(R.id.tv_prize);
		shareArea = contentView.findViewById(R.id.rl_share);
		rulesArea = contentView.findViewById(R.id.tv_activitiesRules);
		notInPeriodText = (TextView) contentView.findViewById(R.id.tv_tipsNotInPeriod);
	}

	private void initViews()
	{
		backButton.setOnClickListener(this);

		// Falls back to the default back label when the launching intent has no back_title extra
		// or an empty one.
		String backTitle = getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle))
			backText.setText("返回");
		else
			backText.setText(backTitle);

		titleText.setText(TITLE_RECOMMEND_PRIZE);

		loadingSpinner.setOnClickListener(this);

		contentList.setOnRefreshListener(this);
		contentList.addHeaderView(contentView);

		contentList.setAdapter(new ConversionListAdapter());

		// Built once here but only shown from showShareDialog; its right button calls onRightClick
		// on this activity.
		shareDialog = new RoundedDialog(RecommendAndGetPrizesActivity.this);
		shareDialog.setTitleText("推荐有奖").setLeftText("取消").setOnLeftClickListener(new DismissPopupListener(this))
				.setRightText("查看优惠").setOnRightClickListener(this).setContent(NO_INVITE_RANGE_TIPS)
				.setCancelable(false);

		shareArea.setOnClickListener(this);
		rulesArea.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);
		contentView.setOnClickListener(this);
	}

	/**
	 * Passes the function code to IntentRouter in a Bundle under js_jump_func_code_key;
	 * onRightClick uses it with GMCCAPP_002_012.
	 */
	private void openFunction(String code)
	{
		Bundle bundle = new Bundle();
		bundle.putString("js_jump_func_code_key", code);
		IntentRouter.getInstance().handleJsJump(this, bundle, new Object());
	}

	/**
	 * The detail screen reads these two extras back into its code and qrCode fields in initData.
	 */
	private void openDetail()
	{
		Intent intent = new Intent("com.welveren.gmcchh.RecommendAndGetPrizesDetail_510");
		intent.putExtra(RecommendAndGetPrizesDetailActivity.EXTRA_CODE, presenter.getShareCode());
		intent.putExtra(RecommendAndGetPrizesDetailActivity.EXTRA_QRCODE, presenter.getQrcodeUrl());
		IntentRouter.getInstance().startGuardedIntent(this, intent, true);
	}

	/**
	 * showRecommendMode and showMyInviteMode set the same seven views to opposite visibilities, so
	 * whichever runs last fully decides the layout.
	 */
	@Override
	public void showRecommendMode()
	{
		titleText.setText(TITLE_RECOMMEND_PRIZE);
		dynamicTitlePic.setVisibility(View.VISIBLE);
		recomTipsText.setVisibility(View.VISIBLE);
		prizeTipsArea.setVisibility(View.VISIBLE);
		notInPeriodText.setVisibility(View.GONE);
		rulesArea.setVisibility(View.VISIBLE);
		inPeriodArea.setVisibility(View.VISIBLE);
		outOfPeriodArea.setVisibility(View.GONE);
	}

	@Override
	public void showMyInviteMode()
	{
		titleText.setText(TITLE_MY_INVITE);
		dynamicTitlePic.setVisibility(View.GONE);
		recomTipsText.setVisibility(View.GONE);
		prizeTipsArea.setVisibility(View.GONE);
		notInPeriodText.setVisibility(View.VISIBLE);
		rulesArea.setVisibility(View.GONE);
		inPeriodArea.setVisibility(View.GONE);
		outOfPeriodArea.setVisibility(View.VISIBLE);

	}

	@Override
	public void showQrCode(Bitmap bitmap)
	{
		qrCodeImage.setImageBitmap(bitmap);
	}

	@Override
	public void showPrize(String prize)
	{
		prizeText.setText(prize);
	}

	@Override
	public void showRecomTips(SpannableString tips)
	{
		recomTipsText.setText(tips);
	}

	/**
	 * Display options are built on first use and reused; RGB_565 stores two bytes per pixel
	 * instead of four, and the image is cached in memory and on disk.
	 */
	@Override
	public void showTitlePic(String url)
	{
		if (imageOptions == null)
		{
			imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		dynamicTitlePic.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(url, dynamicTitlePic, imageOptions);
	}

	@Override
	public void showShareDialog()
	{
		shareDialog.show();
	}

	@Override
	public void hideRefreshing()
	{
		contentList.onRefreshComplete();
	}

	/**
	 * A null hint leaves the previous empty-state text in place; like showLoading and showContent,
	 * it leaves exactly one of the list, spinner and empty layout visible.
	 */
	@Override
	public void showEmpty(String hint)
	{
		contentList.setVisibility(View.GONE);
		loadingSpinner.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		if (hint != null)
			emptyText.setText(hint);
	}

	@Override
	public void showLoading()
	{
		contentList.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		loadingSpinner.setVisibility(View.VISIBLE);
	}

	@Override
	public void showContent()
	{
		emptyLayout.setVisibility(View.GONE);
		loadingSpinner.setVisibility(View.GONE);
		contentList.setVisibility(View.VISIBLE);
	}

	/**
	 * Taps on the loading spinner or the header contentView reach the default branch and do
	 * nothing; tapping the empty layout retries the full load.
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_header_back:
				finish();
				break;
			case R.id.notDataLlyt:
				onRetry();
				break;
			case R.id.rl_share:
				presenter.share();
				break;
			case R.id.tv_activitiesRules:
				openDetail();
				break;
			default:
				break;
		}
	}

	/**
	 * A pull reloads with true, unlike onRetry's false, and leaves the list visible;
	 * hideRefreshing ends the pull animation.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		presenter.loadPrizes(true);
	}

	@Override
	public void onRightClick()
	{
		openFunction("GMCCAPP_002_012");
		shareDialog.dismiss();
	}
}
