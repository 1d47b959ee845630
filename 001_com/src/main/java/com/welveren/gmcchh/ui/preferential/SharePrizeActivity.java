/*
 * Shows a referral-reward screen whose whole content is one inflated header view inside a
 * pull-to-refresh list, filled from a SharePrizeBean requested through PrizeDao. onCreate finds
 * views, applies intent titles, binds clicks and starts the first load; showPrize and showError
 * are the package-private entry points that receive the outcome, and showLoading and showEmpty
 * drive the loading overlay. The header switches between an active-campaign layout (showPrize) and
 * a no-campaign layout (showNoPrize) by toggling view visibility and relabelling the share button.
 * That label, the login-link text and the SharePrizeBean stored as a view tag are the shared state
 * that the click handlers read later to decide what to do.
 */
package com.welveren.gmcchh.ui.preferential;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.ConversionListAdapter;
import base.BaseActivity2;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SharePrizeBean;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ShareManager;

/**
 * 推荐有奖
 */
public class SharePrizeActivity extends BaseActivity2 implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * title
	 */
	private TextView tvHeaderBack;
	private LinearLayout btnHeaderBack;
	private TextView tvHeaderTitle;
	/**
	 * Both titles come from intent extras with defaults; headerTitle is also passed as
	 * "back_title" to every screen this activity starts.
	 */
	private String backTitle;
	private String headerTitle;

	/**
	 * 加载更多
	 */
	PullToRefreshListView pullRefreshList;

	/**
	 * loading
	 */
	private RelativeLayout rlLoading;
	/**
	 * These three live inside rlLoading; showLoading shows the spinner, showEmpty swaps it for the
	 * no-data message.
	 */
	private CustomClipLoading loadingDialog;
	private LinearLayout notDataLayout;
	private TextView tvDescribe;

	/**
	 * 分享有奖布局
	 */
	private View prizeItemView;
	/**
	 * Reset to a local drawable on every showPrize or showNoPrize call, then possibly replaced by
	 * a remote image.
	 */
	private ImageView ivPrizePic;
	private TextView tvCashTips;
	private TextView tvMorePrizeTitle;
	private TextView tvSuccessPush;
	private TextView tvSuccessPushAdd;
	private TextView tvRankingAndGift;
	private TextView tvActivityRule;
	private TextView tvDiscountCode;
	private TextView tvDiscountCodeAndLogin;
	private TextView tvCopy;
	private Button btnShare;
	private ImageView ivPrizeDesPic;
	/**
	 * 活动规则、兑换码、兑换码规则 的分割线
	 */
	private ImageView ivRuleLine;
	private ImageView ivCashLine;
	/**
	 * 跳转intent
	 */
	private Intent launchIntent;

	/**
	 * 剪贴板管理器
	 */
	private ClipboardManager clipboardManager;

	/**
	 * 数据处理dao
	 */
	private PrizeDao prizeDao;

	/**
	 * 注册登录广播
	 */
	BroadcastReceiver loginReceiver = new LoginSuccessReceiver2(this);

	/**
	 * Order matters: initData must set launchIntent before setHeaderTexts reads it, views must be
	 * found before listeners bind to them, and loadPrizes comes last because showLoading touches
	 * rlLoading.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_prize_layout);
		initData();
		initViews();
		initTexts();
		bindListeners();
		loadPrizes(false);
	}

	private void initData() {
		launchIntent = getIntent();
		prizeDao = new PrizeDao();
		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
	}

	private void initViews() {
		findHeaderViews();
		findContentViews();
	}

	// 查找标题控件
	private void findHeaderViews() {
		tvHeaderBack = (TextView) findViewById(R.id.text_header_back);
		btnHeaderBack = (LinearLayout) findViewById(R.id.btn_header_back);
		tvHeaderTitle = (TextView) findViewById(R.id.text_header_title);
	}

	// 查找内容控件
	@SuppressLint("InflateParams")
	private void findContentViews() {
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		rlLoading = (RelativeLayout) findViewById(R.id.rlLonding);
		loadingDialog = (CustomClipLoading) findViewById(R.id.loadingDialog);
		notDataLayout = (LinearLayout) findViewById(R.id.notDataLlyt);
		tvDescribe = (TextView) findViewById(R.id.txt_describe);
		// Inflated without a parent because it becomes a list header; every prize widget below is
		// looked up inside this view, not the activity layout.
		prizeItemView = LayoutInflater.from(this).inflate(R.layout.activity_share_prize_item_layout, null);
		ivPrizePic = (ImageView) prizeItemView.findViewById(R.id.ivPrizePic);
		ivPrizeDesPic = (ImageView) prizeItemView.findViewById(R.id.ivPrizeDesPic);
		tvCashTips = (TextView) prizeItemView.findViewById(R.id.tvCashTips);
		tvMorePrizeTitle = (TextView) prizeItemView.findViewById(R.id.tvMorePrizeTitle);
		tvSuccessPush = (TextView) prizeItemView.findViewById(R.id.tvSuccessPush);
		tvSuccessPushAdd = (TextView) prizeItemView.findViewById(R.id.tvSuccessPushAdd);
		tvRankingAndGift = (TextView) prizeItemView.findViewById(R.id.tvRankingAndGift);
		tvActivityRule = (TextView) prizeItemView.findViewById(R.id.tvActivityRule);
		tvDiscountCode = (TextView) prizeItemView.findViewById(R.id.tvDiscountCode);
		tvDiscountCodeAndLogin = (TextView) prizeItemView.findViewById(R.id.tvDiscountCodeAndLogin);
		tvCopy = (TextView) prizeItemView.findViewById(R.id.tvCopy);
		btnShare = (Button) prizeItemView.findViewById(R.id.btnShare);
		ivCashLine = (ImageView) prizeItemView.findViewById(R.id.ivCashLine);
		ivRuleLine = (ImageView) prizeItemView.findViewById(R.id.ivRuleLine);
		// The prize layout is shown as the list's header; the adapter supplies any rows beneath
		// it.
		pullRefreshList.addHeaderView(prizeItemView);
		pullRefreshList.setAdapter(new ConversionListAdapter());
	}

	private void initTexts() {
		setHeaderTexts();
		initPlaceholder();
		pageCode = "GMCCAPP_002_018";
	}

	private void setHeaderTexts() {
		// 获取 返回键的 文字
		backTitle = launchIntent.getStringExtra("back_title");
		// TextUtils.isEmpty treats a missing extra (null) and an empty string alike, so both fall
		// back to the default label.
		if (TextUtils.isEmpty(backTitle)) {
			backTitle = "返回";
		}
		tvHeaderBack.setText(backTitle);
		// 获取 标题文字
		headerTitle = launchIntent.getStringExtra("header_title");
		if (TextUtils.isEmpty(headerTitle)) {
			headerTitle = "推荐有奖";
		}
		tvHeaderTitle.setText(headerTitle);
	}

	private void initPlaceholder() {
	}

	private void bindListeners() {
		setHeaderClicks();
		setListClicks();
	}

	// header 点击事件
	private void setHeaderClicks() {
		btnHeaderBack.setOnClickListener(this);
	}

	// 设置点击事件
	private void setListClicks() {
		// The overlay is clickable so tapping the error state retries through onClick, which calls
		// loadPrizes(false).
		rlLoading.setOnClickListener(this);
		pullRefreshList.setOnRefreshListener(this);
		tvActivityRule.setOnClickListener(this);
		tvDiscountCodeAndLogin.setOnClickListener(this);
		btnShare.setOnClickListener(this);
	}

	// =======================================================================数据===========================================================================
	void loadPrizes(boolean isLoadMore) {
		// A pull-to-refresh (isLoadMore true) keeps the current content on screen; only the first
		// load and a retry cover it with the overlay.
		if (!isLoadMore) {
			showLoading();
		}
		// The same arguments are sent for the first load and for a refresh, so a refresh fetches
		// the whole page again rather than a next page.
		prizeDao.requestSharePrize(true, "", new PrizeCallback(this));
	}

	/**
	 * Error code "011" is shown inside the header via the no-campaign layout with the server
	 * message; any other code shows the overlay with error.message, and a null error shows the
	 * generic failure text.
	 */
	void showError(ErrorBean error) {
		if (error != null) {
			if (TextUtils.equals("011", error.code)) {
				showNoPrize(null, error);
			} else {
				showEmpty(error.message);
			}
		} else {
			showEmpty("加载失败,请稍候再试!");
		}
	}

	void showPrize(SharePrizeBean data) {
		if (data == null) { // 没有返回数据
			showEmpty("加载失败,请稍候再试!");
		} else {
			rlLoading.setVisibility(View.GONE);
			// Resetting to the local picture first keeps an image from a previous load from
			// lingering when the new URLs are empty.
			ivPrizePic.setImageResource(R.drawable.prize_pic);
			String recomPrizeUrl = data.getRecomPrizeUrl();
			if (!TextUtils.isEmpty(recomPrizeUrl)) {
				ImageLoader.getInstance().displayImage(recomPrizeUrl, ivPrizePic);
			}
			// A non-empty endRemind means no running campaign and takes the showNoPrize path; an
			// empty one shows the active layout.
			if (!TextUtils.isEmpty(data.getEndRemind())) { // 当前没有开奖活动
				showNoPrize(data, null);
			} else {
				// These views are shown again because an earlier showNoPrize may have hidden them,
				// and a refresh can switch between the two layouts.
				tvCashTips.setVisibility(View.VISIBLE);
				ivCashLine.setVisibility(View.VISIBLE);
				tvSuccessPushAdd.setVisibility(View.VISIBLE);
				tvRankingAndGift.setVisibility(View.VISIBLE);
				tvActivityRule.setVisibility(View.VISIBLE);
				ivRuleLine.setVisibility(View.VISIBLE);
				tvDiscountCode.setVisibility(View.VISIBLE);
				tvDiscountCodeAndLogin.setVisibility(View.VISIBLE);
				tvCopy.setVisibility(View.VISIBLE);

				// Replaces the side and top margins that showNoPrize sets: full width with only a
				// 20dp bottom margin.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, DensityUtils.dip2px(this, 20f));
				tvSuccessPush.setLayoutParams(params);
				tvSuccessPush.setGravity(Gravity.CENTER);

				SharePrizeBean.ActivityBean activityBean = data.getActivityBean();
				if (activityBean != null) {
					String prizePic = activityBean.getRecomPrizeUrl();
					String generalDesc = activityBean.getGeneralDesc();
					String explicitDesc = activityBean.getExplicitDesc();
					String hasRanking = activityBean.getHasRanking();
					String joinCount = activityBean.getJoinCount();
					// 图片
					if (!TextUtils.isEmpty(prizePic)) {
						ImageLoader.getInstance().displayImage(prizePic, ivPrizePic);
					}
					tvCashTips.setText(generalDesc);
					tvSuccessPush.setText(explicitDesc);
					SpannableString spannableString = null;
					// Only hasRanking "1" sets the fixed slogan and hasRank true; "0", empty or
					// any other value leaves hasRank false so the participant-count text is used
					// instead.
					boolean hasRank = false;
					if (!TextUtils.isEmpty(hasRanking)) {
						if (TextUtils.equals(hasRanking, "0")) { // 不参与排名
							hasRank = false;
						} else if (TextUtils.equals(hasRanking, "1")) { // 参与排名
							tvRankingAndGift.setText("快邀请好友赢大奖");
							hasRank = true;
						}
					}
					// For joinCount "35" the text is "现有35参加活动" and the red 16sp span covers
					// characters 2 to 4, the count itself.
					String content = "";
					if (!TextUtils.isEmpty(joinCount)) {
						content = "现有" + joinCount + "参加活动";
					} else {
						content = "现有" + "--多人参加活动";
					}
					if (!hasRank) { // 不参与排名
						spannableString = new SpannableString(content);
						if (content.contains("--")) { // 无参加活动人数，给与默认值
							// The placeholder "--多人" is highlighted from index 2 to 6.
							spannableString.setSpan(new ForegroundColorSpan(Color.RED), "现有".length(), ("现有" + "--多人").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), "现有".length(), ("现有" + "--多人").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else { // 有参加活动的人数
							spannableString.setSpan(new ForegroundColorSpan(Color.RED), "现有".length(), ("现有" + joinCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), "现有".length(), ("现有" + joinCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						tvRankingAndGift.setText(spannableString);
					}
					// Login state is read once here and reused by the exchange-code label and
					// prompt branches below.
					boolean isLogined = GmcchhApplication.getInstance().getUserInfo().isLogined();
					if (isLogined) { // 已登录
						String isMeet = activityBean.getIsMeet();
						// Any exception while building the ranking texts is printed and skipped,
						// so the exchange-code and share setup below still runs.
						try {
							String ranking = activityBean.getRanking(); // 排名
							// isMeet "1": the count line is highlighted from index 6, the length
							// of "我已成功推荐"; with an empty ranking, spannableString still holds that
							// count text when it reaches tvRankingAndGift.
							if (TextUtils.equals(isMeet, "1")) { // 是否满足领奖条件
								String myRecomCount = activityBean.getMyRecomCount(); // 推荐个数
								if (!TextUtils.isEmpty(myRecomCount)) {
									content = "我已成功推荐" + myRecomCount;
								} else {
									content = "我已成功推荐" + "0人";
								}
								spannableString = new SpannableString(content);
								// For "我已成功推荐3人" the span covers characters 6 to 8.
								spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), "我已成功推荐".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								spannableString.setSpan(new ForegroundColorSpan(Color.RED), "我已成功推荐".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tvSuccessPushAdd.setText(spannableString);

								if (!TextUtils.isEmpty(ranking)) { // 排名
									content = "排第" + ranking + "，暂未获奖";
									spannableString = new SpannableString(content);
									spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), "排第".length(), ("排第" + ranking).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									spannableString.setSpan(new ForegroundColorSpan(Color.RED), "排第".length(), ("排第" + ranking).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
								// When hasRank is true the slogan set earlier stays in place.
								if (!hasRank) { // 不参与排名
									tvRankingAndGift.setText(spannableString);
								}
							} else if (TextUtils.equals(isMeet, "0")) { // 不满足领奖条件
								String myRecomCount = activityBean.getMyRecomCount(); // 推荐个数
								if (!TextUtils.isEmpty(myRecomCount)) {
									content = "我已成功推荐" + myRecomCount;
								} else {
									content = "我已成功推荐" + "--人";
								}
								spannableString = new SpannableString(content);
								spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), "我已成功推荐".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								spannableString.setSpan(new ForegroundColorSpan(Color.RED), "我已成功推荐".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								tvSuccessPushAdd.setText(spannableString);
								String giftName = activityBean.getGiftName(); // 奖品名称
								if (!TextUtils.isEmpty(ranking) && !TextUtils.isEmpty(giftName)) {
									content = "排第" + ranking + "，有机会获" + giftName;
								} else {
									content = "排第--名";
								}
								spannableString = new SpannableString(content);
								if (!TextUtils.isEmpty(ranking) && !TextUtils.isEmpty(giftName)) {
									spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), "排第".length(), ("排第" + ranking).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									spannableString.setSpan(new ForegroundColorSpan(Color.RED), "排第".length(), ("排第" + ranking).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), ("排第" + ranking + "，有机会获").length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									spannableString.setSpan(new ForegroundColorSpan(Color.RED), ("排第" + ranking + "，有机会获").length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
								if (!hasRank) { // 不参与排名
									tvRankingAndGift.setText(spannableString);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						// With no exchange code, a "loginout_action" broadcast is sent with both
						// boolean extras set to true, and "--" is shown in place of the code.
						String exchangeCode = activityBean.getExchangeCode(); // 兑换码
						if (!TextUtils.isEmpty(exchangeCode)) {
							tvDiscountCodeAndLogin.setText(exchangeCode);
						} else {
							Intent loginoutAction = new Intent("loginout_action");
							loginoutAction.putExtra("loginout_is_send", true);
							loginoutAction.putExtra("logout_flag", true);
							sendBroadcast(loginoutAction);
							tvDiscountCodeAndLogin.setText("--");
						}
						tvCopy.setVisibility(View.VISIBLE);
					} else { // 未登录
						// Logged-out users see the campaign-wide count, highlighted from index 7,
						// the length of "活动共成功推荐".
						String recomCount = activityBean.getRecomCount();
						content = "活动共成功推荐" + recomCount;
						spannableString = new SpannableString(content);
						spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), "活动共成功推荐".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString.setSpan(new ForegroundColorSpan(Color.RED), "活动共成功推荐".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tvSuccessPushAdd.setText(spannableString);

						// goLogin compares the label against this exact string before opening the
						// login screen, so the two must stay identical.
						tvDiscountCodeAndLogin.setText("马上登录");
						tvCopy.setVisibility(View.VISIBLE);
					}
					// The prompt depends on login state, with "--" standing in when the code name
					// is empty.
					String exchangeCodeName = activityBean.getExchangeCodeName(); // 兑换码名字
					if (!TextUtils.isEmpty(exchangeCodeName)) {
						if (isLogined) {
							tvDiscountCode.setText("分享我的" + exchangeCodeName);
						} else {
							tvDiscountCode.setText("登录获取我的" + exchangeCodeName);
						}
					} else {
						if (isLogined) {
							tvDiscountCode.setText("分享我的" + "--");
						} else {
							tvDiscountCode.setText("登录获取您的" + "--");
						}
					}

					String beRecomPrizeName = activityBean.getBeRecomPrizeName(); // 被推荐者领取礼品名称
					if (TextUtils.isEmpty(beRecomPrizeName)) {
						beRecomPrizeName = "--";
					}
					// Only the gift name gets a "--" default here; exchangeCodeName is passed as
					// received.
					showCopyText(exchangeCodeName, beRecomPrizeName);
					// shareActivity treats this exact label as "share"; any other label, such as
					// the one showNoPrize sets, makes the button finish the activity.
					btnShare.setText("分享至社交媒体");

					// The tags carry the bean to openActivityRule and shareActivity; before a
					// successful load there is no tag and both handlers do nothing.
					tvActivityRule.setTag(data); // 设置活动规则的跳转的 action
					btnShare.setTag(data);
				}

			}
		}

	}

	/**
	 * 显示提示待遇复制粘贴板子的文字
	 */
	private void showCopyText(String exchangeCodeName, String beRecomPrizeName) {
		// For exchangeCodeName "码" and gift "--", the prefix is 12 + 1 + 7 = 20 characters, so the
		// red 16sp span covers 20 to 22, the gift name.
		tvCopy.setText("当好友登录客户端输入我的" + exchangeCodeName + "，\n就有机会获" + beRecomPrizeName + "，我更有机会赢大奖");
		// Reading the text back yields the same string set above, now wrapped so spans can be
		// added.
		String content = tvCopy.getText().toString();
		int length = ("当好友登录客户端输入我的" + exchangeCodeName + "，\n就有机会获" + beRecomPrizeName).length();
		SpannableString spannableString = new SpannableString(content);
		spannableString.setSpan(new ForegroundColorSpan(Color.RED), ("当好友登录客户端输入我的" + exchangeCodeName + "，\n就有机会获").length(), length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), ("当好友登录客户端输入我的" + exchangeCodeName + "，\n就有机会获").length(), length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvCopy.setText(spannableString);
	}

	/**
	 * Rule and code views become INVISIBLE so they keep their space and the header height holds,
	 * while the other views become GONE and collapse.
	 */
	private void showNoPrize(SharePrizeBean data, ErrorBean error) {
		tvCashTips.setVisibility(View.GONE);
		ivCashLine.setVisibility(View.GONE);
		tvSuccessPushAdd.setVisibility(View.GONE);
		tvRankingAndGift.setVisibility(View.GONE);
		tvActivityRule.setVisibility(View.INVISIBLE);
		ivRuleLine.setVisibility(View.GONE);
		tvDiscountCode.setVisibility(View.INVISIBLE);
		tvDiscountCodeAndLogin.setVisibility(View.INVISIBLE);
		tvCopy.setVisibility(View.GONE);

		// 没有抽奖内容显示
		ivPrizePic.setImageResource(R.drawable.no_prize_pic);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 31dp side margins and a 48dp top margin centre the message in the emptied header.
		params.setMargins(DensityUtils.dip2px(this, 31f), DensityUtils.dip2px(this, 48f), DensityUtils.dip2px(this, 31f), 0);
		tvSuccessPush.setLayoutParams(params);
		tvSuccessPush.setGravity(Gravity.CENTER);
		if (data != null) {
			String content = data.getEndRemind();
			// endRemind is parsed as HTML, so any anchors become URLSpans, which the loop below
			// replaces.
			tvSuccessPush.setText(Html.fromHtml(content));
			// The tag must be set here because UrlClickSpan's handler reads the bean from this
			// view.
			tvSuccessPush.setTag(data);
			// Without LinkMovementMethod the TextView would not deliver taps to ClickableSpans.
			tvSuccessPush.setMovementMethod(LinkMovementMethod.getInstance());
			CharSequence text = tvSuccessPush.getText();
			// clearSpans strips all HTML styling and the URLSpans; each former link range then
			// gets a UrlClickSpan and a dark grey colour. Positions are read from sp, which holds
			// the same text as ssb.
			if (text instanceof Spannable) {
				int end = text.length();
				Spannable sp = (Spannable) tvSuccessPush.getText();
				URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
				SpannableStringBuilder ssb = new SpannableStringBuilder(text);
				ssb.clearSpans();
				// 用可点击的 span 替换链接
				for (URLSpan urlSpan : urls) {
					ssb.setSpan(new UrlClickSpan(urlSpan.getURL()), sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				tvSuccessPush.setText(ssb);
			}
		} else {
			// The overlay is hidden so the error message shows in the header; when both data and
			// error are null the previous message stays.
			if (error != null) {
				rlLoading.setVisibility(View.GONE);
				String content = error.message;
				tvSuccessPush.setText(content);
			}
		}
		// This label switches shareActivity into its finish branch.
		btnShare.setText("返回首页");
	}

	private void showLoading() {
		rlLoading.setVisibility(View.VISIBLE);
		loadingDialog.setVisibility(View.VISIBLE);
		notDataLayout.setVisibility(View.GONE);
	}

	private void showEmpty(String message) {
		rlLoading.setVisibility(View.VISIBLE);
		loadingDialog.setVisibility(View.GONE);
		notDataLayout.setVisibility(View.VISIBLE);
		// An empty message keeps whatever description the layout already shows.
		if (!TextUtils.isEmpty(message)) {
			tvDescribe.setText(message);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listens for the LOGIN_SUCCESS action; onDestroy unregisters this receiver.
		registerLoginReceiver();
		refreshState(true, false);
	}

	/**
	 * 注册登录成功的广播
	 */
	private void registerLoginReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
		registerReceiver(loginReceiver, intentFilter);
	}

	@Override
	public void onClick(View v) {
		// Each clickable view reaches the matching handler by its view id.
		switch (v.getId()) {
		case R.id.rlLonding:
			loadPrizes(false);
			break;
		case R.id.btn_header_back:
			finish();
			break;
		case R.id.flMorePrize: // 更多有奖
			openPrizeRule(v);
			break;
		case R.id.tvActivityRule:
			openActivityRule(v);
			break;
		case R.id.tvDiscountCodeAndLogin: // 登录
			goLogin();
			break;
		case R.id.btnShare: // 分享
			shareActivity(v);
			break;
		default:
			break;
		}
	}

	/**
	 * 打开分享规则页面
	 * 
	 * @param view
	 */
	private void openPrizeRule(View view) {
		// Prefers the top-level code and falls back to the activity's code; nothing starts when
		// both are empty.
		try {
			if (view != null) {
				SharePrizeBean data = (SharePrizeBean) view.getTag();
				if (data != null) {
					String code = data.getCode();
					if(TextUtils.isEmpty(code)){
						SharePrizeBean.ActivityBean activityBean = data.getActivityBean();
						if(activityBean != null) {
							code = activityBean.getCode();
						}
					}
					if(!TextUtils.isEmpty(code)) {
						Intent intent = new Intent("com.welveren.gmcchh.SHARE_RULE");
						intent.putExtra("back_title", headerTitle);
						intent.putExtra("share_rule_code_key", code);
						IntentRouter.getInstance().startGuardedIntent(this, intent, true);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开分享规则页面
	 * 
	 * @param view
	 */
	private void openShareRule(View view) {
		// Unlike openPrizeRule, this prefers the activity's code and starts the rule screen even
		// when the code is empty. It is reached from UrlClickSpan.
		try {
			if (view != null) {
				SharePrizeBean data = (SharePrizeBean) view.getTag();
				if (data != null) {
					SharePrizeBean.ActivityBean activityBean = data.getActivityBean();
					String code = "";
					if (activityBean != null) {
						code = activityBean.getCode();
					} else {
						code = data.getCode();
					}
					Intent intent = new Intent("com.welveren.gmcchh.SHARE_RULE");
					intent.putExtra("back_title", headerTitle);
					intent.putExtra("share_rule_code_key", code);
					IntentRouter.getInstance().startGuardedIntent(this, intent, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 活動規則
	 * 
	 * @param view
	 */
	private void openActivityRule(View view) {
		// Same code lookup as openShareRule but opens the activity-rule screen, with the code
		// under "share_code_key".
		try {
			if (view != null) {
				SharePrizeBean data = (SharePrizeBean) view.getTag();
				if (data != null) {
					SharePrizeBean.ActivityBean activityBean = data.getActivityBean();
					String code = "";
					if (activityBean != null) {
						code = activityBean.getCode();
					} else {
						code = data.getCode();
					}
					Intent intent = new Intent("com.welveren.gmcchh.SHARE_ACTIVITY_RULE");
					intent.putExtra("back_title", headerTitle);
					intent.putExtra("share_code_key", code);
					IntentRouter.getInstance().startGuardedIntent(this, intent, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳到登录页
	 */
	private void goLogin() {
		// Ignored while a refresh is running. It opens login only for a logged-out user whose link
		// shows "马上登录", so taps on a displayed exchange code do nothing.
		if (!pullRefreshList.isRefreshing()) { // 没有在加载时
			String content = tvDiscountCodeAndLogin.getText().toString();
			boolean isLogined = GmcchhApplication.getInstance().getUserInfo().isLogined();
			if (!isLogined && TextUtils.equals(content, "马上登录")) { // 未登录
				Intent intent = new Intent("com.welveren.gmcchh.LOGIN");
				intent.putExtra("back_title", headerTitle);
				IntentRouter.getInstance().startGuardedIntent(this, intent, true);
			}
		}
	}

	/**
	 * 分享
	 * 
	 * @param view
	 */
	private void shareActivity(View view) {
		try {
			boolean isLogined = GmcchhApplication.getInstance().getUserInfo().isLogined();
			// instanceof already rejects null, so any non-Button view ends here without effect.
			if (view != null && view instanceof Button) {
				Button btn = (Button) view;
				if (btn != null) {
					String content = btn.getText().toString();
					// Any label other than the share text (the no-campaign "返回首页") closes the
					// screen.
					if (!TextUtils.equals("分享至社交媒体", content)) { // 返回首页
						finish();
						return;
					} else { // 分享至社交媒体
						// Logged-out users are sent to log in instead of sharing.
						if (!isLogined) { // 未登录，去登录
							Intent intent = new Intent("com.welveren.gmcchh.LOGIN");
							intent.putExtra("back_title", headerTitle);
							IntentRouter.getInstance().startGuardedIntent(this, intent, true);
						} else { // 已登录
							SharePrizeBean data = (SharePrizeBean) view.getTag();
							if (data != null) {
								SharePrizeBean.ActivityBean activityBean = data.getActivityBean();
								if (activityBean != null) {
									String shareContent = activityBean.getShareContent(); // 分享文字
									String sharePic = activityBean.getSharePic(); // 分享图片
									String shareUrl = activityBean.getShareUrl(); // 分享链接
									String downloadUrl = activityBean.getDownloadUrl(); // 下载链接
									// The activity name becomes the share title, and the remaining
									// fields map straight across from the bean.
									String content_flag = activityBean.getActivityName(); // 可以用 活动名称

									ShareDao.ShareBean shareInfo = new ShareDao.ShareBean();
									shareInfo.title = content_flag;
									shareInfo.description = shareContent;
									shareInfo.url = shareUrl;
									shareInfo.picture = sharePic;
									shareInfo.montageStr = " ";
									shareInfo.smsContent = activityBean.getSmsContent();
									shareInfo.isNoShowDownload = true;// 这个分享不显示下载渠道

									ShareManager.getInstance().createShareDialog(this, shareInfo, null).show();
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull gesture reloads through the same request without showing the overlay.
		loadPrizes(true);
	}

	@Override
	protected void onDestroy() {
		// Releases the DAO, then drops the login receiver registered in onResume.
		super.onDestroy();
		if (prizeDao != null) {
			prizeDao.clear();
		}
		unregisterReceiver(loginReceiver);
	}

	/**
	 * Makes each rewritten link in the no-campaign text open the share-rule screen.
	 */
	class UrlClickSpan extends ClickableSpan {

		private String mUrl;

		public UrlClickSpan(String url) {
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {
			// The clicked TextView is passed on, and openShareRule reads the SharePrizeBean that
			// showNoPrize stored in its tag.
			openShareRule(widget);
		}

	}
}
