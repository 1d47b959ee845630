/*
 * Runs a promo-code redemption screen. On create it requests discount info through
 * ReceiveDiscountInfoDao, and the rlLonding overlay covers the list until a result or error is
 * shown. The form is a header view of a pull-to-refresh list. It shows either a message with an
 * exit button, or a code input whose confirm button submits the code through
 * PreferentialCodeSubmissionDao. onInfoLoaded, onLoadError and onExchangeFailed are
 * package-visible, update the screen from request results and are not called inside this class.
 * currentState decides whether a pull re-requests the info or replays the last successful
 * submission.
 */
package com.welveren.gmcchh.ui.preferential;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.PreferentialCodeSubmissionBean;
import com.welveren.gmcchh.core.beans.ReceiveDiscountInfoBean;
import com.welveren.gmcchh.core.beans.ReceiveDiscountInfoFialBean;
import com.welveren.gmcchh.core.daos.PreferentialCodeSubmissionDao;
import com.welveren.gmcchh.core.daos.ReceiveDiscountInfoDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import base.BaseActivity3;
import adapter.ConversionListAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:优惠码兑换
 */
public class ReceiveDiscountActivity extends BaseActivity3 implements
		TextWatcher, View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	// 返回键
	private LinearLayout btn_back;
	// 返回文案
	private TextView txt_backText;
	// 标题文案
	private TextView txt_title;
	// 刷新列表
	PullToRefreshListView lv_times_flow;
	// 未更多载数据描述
	private TextView txt_describe;
	// listview奖品布局
	private RelativeLayout rl_prize;
	// 黄金矿工
	private ImageView iv_pile_of_gifts;
	// 礼品兑换条目layout
	private View itemView;

	/**
	 * Overlay over the list that shows either the spinner or the error box; clicking it starts the
	 * info load again.
	 */
	private RelativeLayout rlLonding;
	// 模块加载动画
	private CustomClipLoading loadingDialog;
	// 无数据默认布局
	private LinearLayout ll_notData;
	// listview页面奖品图片
	ImageView iv_receive_pic;
	// listview页面更多奖品图片
	private ImageView iv_receive_des_pic;
	// listview更多奖品描述文案
	private TextView tv_more_receive_title;
	// listview页面更多奖品描述
	private FrameLayout fl_more_receive;
	// listview页面领取提示文案
	TextView tv_receive_tips;
	// listview页面兑换码输入框
	EditText et_discount_code;
	// listview页面合作兑换提示文案
	private TextView tv_collection;
	// listview页面确定按钮
	private Button btn_confirm;
	// listview页面获取优惠码
	private TextView tv_get_code;

	/**
	 * Launching intent, read in setupTitles for the back and header labels.
	 */
	private Intent intent;

	/**
	 * Fetches the info that fills the form; cleared in onDestroy.
	 */
	private ReceiveDiscountInfoDao discountDao;
	/**
	 * Sends the entered code; passed to registerDao before each submit and cleared in onDestroy.
	 */
	private PreferentialCodeSubmissionDao exchangeDao;

	/**
	 * 请求优惠码提交结果
	 */
	private PreferentialCodeSubmissionBean lastRequestDiscountResultBean;

	private String backText;

	/**
	 * Also passed to the recommend page as its back label.
	 */
	private String titleText;

	// 奖品图片路径
	private String urlPicture;

	/**
	 * Shared by every prize image load: cached in memory and on disk, with the view reset before
	 * each load.
	 */
	private DisplayImageOptions imageOptions;

	// 加载时中
	private final int STATE_INITIAL = 0;
	// 加载成功
	private final int STATE_SUCCESS = 1;
	// 加载失败
	private final int STATE_RETRY = 2;
	// 当前模块加载状态
	int currentState = STATE_INITIAL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_discount_layout);
		// initData must run first because setupTitles reads the intent, and views must be found
		// before they are set up or get listeners; the load starts last, once every view it
		// touches exists.
		initData();
		initViews();
		setupViews();
		bindEvents();
		// false keeps the loading overlay visible for the first load.
		loadDiscountInfo(false);
	}

	private void initData() {
		intent = getIntent();
		discountDao = new ReceiveDiscountInfoDao();
		exchangeDao = new PreferentialCodeSubmissionDao();
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY).resetViewBeforeLoading(true).build();
	}

	private void initViews() {
		initHeaderViews();
		initContentViews();
	}

	private void initHeaderViews() {
		txt_backText = ((TextView) findViewById(R.id.text_header_back));
		btn_back = ((LinearLayout) findViewById(R.id.btn_header_back));
		txt_title = ((TextView) findViewById(R.id.text_header_title));
	}

	@SuppressLint("InflateParams")
	private void initContentViews() {
		lv_times_flow = ((PullToRefreshListView) findViewById(R.id.pull_refresh_list));
		rlLonding = ((RelativeLayout) findViewById(R.id.rlLonding));
		loadingDialog = ((CustomClipLoading) findViewById(R.id.loadingDialog));
		ll_notData = ((LinearLayout) findViewById(R.id.notDataLlyt));
		txt_describe = ((TextView) findViewById(R.id.txt_describe));
		iv_pile_of_gifts = ((ImageView) findViewById(R.id.ivPileOfGifts));
		// Inflated with no parent, so its children are looked up through itemView; they are not
		// yet in the activity's content view.
		itemView = LayoutInflater.from(this).inflate(
				R.layout.activity_receive_discount_item_layout, null);
		rl_prize = ((RelativeLayout) itemView.findViewById(R.id.rlPrize));
		iv_receive_pic = ((ImageView) itemView.findViewById(R.id.ivReceivePic));
		fl_more_receive = ((FrameLayout) itemView
				.findViewById(R.id.flMoreReceiv));
		iv_receive_des_pic = ((ImageView) itemView
				.findViewById(R.id.ivReceiveDesPic));
		tv_more_receive_title = ((TextView) itemView
				.findViewById(R.id.tvMoreReceiveTitle));
		tv_receive_tips = ((TextView) itemView.findViewById(R.id.tvReceiveTips));
		et_discount_code = ((EditText) itemView
				.findViewById(R.id.etDiscountCode));
		tv_collection = ((TextView) itemView.findViewById(R.id.tvCollection));
		btn_confirm = ((Button) itemView.findViewById(R.id.btnConfirm));
		tv_get_code = ((TextView) itemView.findViewById(R.id.tvGetCode));

		lv_times_flow.addHeaderView(itemView);
		lv_times_flow.setAdapter(new ConversionListAdapter());
	}

	private void setupViews() {
		setupTitles();
		setupPrizeViews();
	}

	private void setupTitles() {
		// A missing or empty extra falls back to a default label, and the header title behaves the
		// same way.
		backText = intent.getStringExtra("back_title");
		if (TextUtils.isEmpty(backText)) {
			backText = "返回";
		}
		txt_backText.setText(backText);
		titleText = intent.getStringExtra("header_title");
		if (TextUtils.isEmpty(titleText)) {
			titleText = "礼品兑换";
		}
		txt_title.setText(titleText);
	}

	private void setupPrizeViews() {

		this.pageCode = "GMCCAPP_002_019";
		
		// 黄金礿工图片重排
		int[] screenSize = DeviceInfo.getScreenSize(this);
		// Only a two-element result is used; otherwise the image keeps its layout size.
		if (screenSize != null && screenSize.length == 2) {
			int screenWidth = screenSize[0];
			// Decoded only to read its size. The image is scaled so its width equals the screen
			// width, keeping the aspect ratio. For example, a 720x300 bitmap on a 1080-wide screen
			// gives scale 1.5 and params of 1080x450.
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.pile_of_gifts);
			if (bmp != null) {
				double widthTemp = bmp.getWidth();
				double heightTemp = bmp.getHeight();
				double screenWidthDouble = screenWidth;
				double scale = screenWidthDouble / widthTemp;
				int newWidth = (int) (widthTemp * scale);
				int newHeight = (int) (heightTemp * scale);
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						newWidth, newHeight);
				// -1 is RelativeLayout.TRUE, which pins the image to the parent's bottom.
				layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				iv_pile_of_gifts.setLayoutParams(layoutParam);
			}
		}
		
		// 前两个字符加下划线并着色
		String recommend = tv_get_code.getText().toString();
		SpannableString recommendSpan= new SpannableString(recommend);
		// Both spans cover characters 0 and 1, so the text must have at least two characters or
		// setSpan throws.
		recommendSpan.setSpan(new UnderlineSpan(),0,2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		recommendSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#0085d0")),0,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		tv_get_code.setText(recommendSpan);
		
	}

	private void bindEvents() {
		bindHeaderEvents();
		bindContentEvents();
	}

	private void bindHeaderEvents() {
		btn_back.setOnClickListener(this);
	}

	private void bindContentEvents() {
		rlLonding.setOnClickListener(this);
		lv_times_flow.setOnRefreshListener(this);
		fl_more_receive.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		et_discount_code.addTextChangedListener(this);
		tv_get_code.setOnClickListener(this);
	}

	/**
	 * 加载数据
	 */
	private void loadDiscountInfo(boolean isRefreshable) {
		// 初始化为加载中
		currentState = STATE_INITIAL;
		// 刷新操作不显示加载动画
		if (!isRefreshable) {
			// 显示加载动画
			showLoading();
		}
		// 发送获取优化码请求
		discountDao.requestReceiveDiscountInfo(true, "",
				new ReceiveDiscountInfoCallback(this));

	}

	/**
	 * 优惠码信息加载失败提示
	 */
	void showNoPrizeMessage(String message) {
		// Hides the input, the more-prizes area and the how-to link, so only the message and the
		// button remain.
		et_discount_code.setVisibility(View.INVISIBLE);
		fl_more_receive.setVisibility(View.INVISIBLE);
		tv_get_code.setVisibility(View.INVISIBLE);
		tv_receive_tips.setText(message);
		tv_receive_tips.setVisibility(View.VISIBLE);
		tv_receive_tips.setTextColor(Color.parseColor("#333333"));
		tv_receive_tips.setTextSize(DensityUtils.px2sp(this, 5));
		// 换一下按钮文案
		btn_confirm.setText("返回首页");
		// Enabled so it acts as an exit. onConfirmClick detects this mode by comparing the button
		// text with the same literal, so the two strings must stay equal.
		btn_confirm.setEnabled(true);
		// 隐藏掉黄金矿工背景图
		iv_pile_of_gifts.setVisibility(View.GONE);
		// 更换图片显示
		iv_receive_pic.setImageResource(R.drawable.no_prize_pic);
		// Replaces the tip's layout params outright, dropping any rules it had: below the prize
		// block, centred, with a 48dp top margin.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, rl_prize.getId());
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		layoutParams.setMargins(0, DensityUtils.dip2px(this, 48), 0, 0);
		tv_receive_tips.setLayoutParams(layoutParams);
	}

	/**
	 * 优惠码加载失败
	 * 
	 * @param errorBean
	 *            错误信息
	 */

	void onLoadError(ErrorBean errorBean) {
		// A null errorBean changes nothing on screen.
		if (errorBean != null) {
			String failCode = errorBean.code;
			// Only code "011" shows the message inline. Any other code, including an empty one,
			// puts the message in the overlay's error box.
			if (!TextUtils.isEmpty(failCode)
					&& TextUtils.equals("011", failCode)) {
				// showNoPrizeMessage never touches the overlay, so it is hidden here first.
				rlLonding.setVisibility(View.GONE);
				showNoPrizeMessage(errorBean.message);
			} else {
				showError(errorBean.message);
			}
		}
	}

	/**
	 * 优惠码加载成功
	 */
	void onInfoLoaded(ReceiveDiscountInfoBean bean) {
		// 判断是否异常情况 （null）
		if (bean == null) {
			// currentState is left unchanged, so a pull still re-requests the info.
			showError("加载失败,请稍候再试!");
			return;
		}
		rlLonding.setVisibility(View.GONE);
		// The local placeholder is set first, so it stays when the URL is empty.
		iv_receive_pic.setImageResource(R.drawable.receive_discount_ordinary);
		// 在button的标签中存放信息
		btn_confirm.setTag(bean);

		// 更新图片
		urlPicture = bean.getBeRecomPrizeUrl();

		// urlPicture is kept so afterTextChanged can restore this image when it resets the form.
		if (!TextUtils.isEmpty(urlPicture)) {
			ImageLoader.getInstance().displayImage(urlPicture, iv_receive_pic, imageOptions);
		}
		// 提示信息
		String endRemind = bean.getEndRemind();
		// 不为空即显示提示信息
		if (!TextUtils.isEmpty(endRemind)) {
			// A non-empty endRemind replaces the form with that message and the exit button.
			showNoPrizeMessage(endRemind);
		} else {
			showExchangeForm();
		}
	}

	/**
	 * 初始化优惠码获取界面样式
	 */
	private void showExchangeForm() {
		// Returns the form to its entry state. The button stays disabled until afterTextChanged
		// sees text.
		tv_collection.setVisibility(View.INVISIBLE);
		tv_receive_tips.setVisibility(View.INVISIBLE);
		tv_receive_tips.setTextColor(Color.parseColor("#333333"));
		tv_receive_tips.setTextSize(DensityUtils.px2sp(this, 5));
		et_discount_code.setVisibility(View.VISIBLE);
		btn_confirm.setText("确定");
		btn_confirm.setEnabled(false);
		tv_get_code.setVisibility(View.VISIBLE);
		iv_pile_of_gifts.setVisibility(View.VISIBLE);
		fl_more_receive.setVisibility(View.VISIBLE);
		et_discount_code.setTextColor(Color.parseColor("#333333"));
		// This setText fires afterTextChanged with empty text, which disables the button again.
		et_discount_code.setText("");
	}

	/**
	 * 等待showLoading
	 */
	private void showLoading() {
		// 创建默认初始UI
		rlLonding.setVisibility(View.VISIBLE);
		// 加载圈显示
		loadingDialog.setVisibility(View.VISIBLE);
		// 加载失败提示框隐藏
		ll_notData.setVisibility(View.GONE);
	}

	/**
	 * 显示error
	 */
	private void showError(String message) {
		// rlLonding的子布局显示
		rlLonding.setVisibility(View.VISIBLE);
		// 加载圈不显示
		loadingDialog.setVisibility(View.GONE);
		// 加载出错提示框显示
		ll_notData.setVisibility(View.VISIBLE);
		// 添加提示信息
		if (!TextUtils.isEmpty(message)) {
			// An empty message leaves the previous text in the error box.
			txt_describe.setText(message);
		}

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// 点击重新加载
		case R.id.rlLonding:
			// A click on the overlay retries with the spinner shown.
			loadDiscountInfo(false);
			break;
		// 返回键
		case R.id.btn_header_back:
			finish();
			break;
		// 点击确认/返回
		case R.id.btnConfirm:
			onConfirmClick(view);
			break;
		// 点击更多奖品
		case R.id.flMoreReceiv:
			goHome();
			break;
		// 如何获取优惠码
		case R.id.tvGetCode:
			openRecommendPage();
			break;
		default:
			break;
		}
	}

	/**
	 * 打开推荐有奖页
	 */
	private void openRecommendPage() {
		Intent jumpIntent = new Intent(
				"com.welveren.gmcchh.RecommendAndGetPrizes_510");
		// Sends this screen's title as the back label of the next screen, the same extra that
		// setupTitles reads.
		jumpIntent.putExtra("back_title", titleText);
		IntentRouter.getInstance().startGuardedIntent(this, jumpIntent, true);
	}

	/**
	 * 返回首页
	 */
	private void goHome() {
		Intent actionIntent = new Intent("com.welveren.gmcchh_HOME_SKIP");
		actionIntent.putExtra("default_index", 21);
		actionIntent.putExtra("close_left_or_right_menu_key", false);
		// A null permission lets any receiver registered for the action get the broadcast.
		sendBroadcast(actionIntent, null);
		finish();
	}

	private void onConfirmClick(View view) {
		if (view != null) {
			// In exit mode the click closes the screen instead of submitting.
			if (TextUtils.equals(btn_confirm.getText().toString(), "返回首页")) {
				finish();
			} else {
				// The tag is the bean stored by onInfoLoaded. Until a load succeeds it is null,
				// and the click does nothing.
				ReceiveDiscountInfoBean resultInfo = (ReceiveDiscountInfoBean) view
						.getTag();
				if (resultInfo != null) {
					String submitCode = et_discount_code.getText().toString();
					// The button is normally disabled while the input is empty; this check still
					// covers that case.
					if (TextUtils.isEmpty(submitCode)) {
						ToastUtils.showToast("请输入兑换码！");
					} else {
						// 数据请求中
						String code = resultInfo.getCode();
						registerDao(exchangeDao);
						progressDialog.setMessage("正在提交中，请稍候...").show();
						// For example, a bean code of C1 and typed text ABC give a body with code
						// C1 and exchangeCode ABC.
						Map<String, Object> bodyMap = new HashMap<String, Object>();
						bodyMap.put("code", code);
						bodyMap.put("exchangeCode", submitCode);
						String body = CommonUtils.toJsonString(bodyMap);
						exchangeDao.submitPreferentialCode(true, body,
								new ReceiveDiscountSubmitCallback(this));
					}
				}
			}
		}
	}

	/**
	 * 兑换失败
	 */
	void onExchangeFailed(
			ReceiveDiscountInfoFialBean receiveDiscountInfoFialBean) {
		// 更新图片
		String beRecomPrizeUrl = receiveDiscountInfoFialBean.getBeRecomPrizeUrl();
		// The image changes only when the URL is non-empty. currentState is not changed here.
		if (!TextUtils.isEmpty(beRecomPrizeUrl)) {
			ImageLoader.getInstance().displayImage(beRecomPrizeUrl, iv_receive_pic, imageOptions);
		}
		// 提示文案
		String strCollection = receiveDiscountInfoFialBean.getResultRemind();

		// With an empty remind, tv_collection keeps whatever state it had before.
		if (!TextUtils.isEmpty(strCollection)) {
			tv_collection.setVisibility(View.VISIBLE);
			tv_collection.setText(strCollection);
			tv_collection.setTextColor(Color.parseColor("#999999"));
		}
	}

	/**
	 * 请求成功
	 */
	void onSubmissionLoaded(
			PreferentialCodeSubmissionBean bean) {
		// On a null result the form stays editable, so the user can submit again.
		if (bean == null) {
			ToastUtils.showToast("加载失败,请稍候再试!");
			return;
		}
		// Cached so that a later pull can replay it without a new request.
		lastRequestDiscountResultBean = bean;
		// The input and button are locked, so the same form cannot submit a second code.
		btn_confirm.setEnabled(false);
		et_discount_code.setEnabled(false);
		iv_receive_pic
				.setImageResource(R.drawable.recommend_and_award_award_gift1);
		String beRecomPrizeUrl = bean.getBeRecomPrizeUrl();
		if (!TextUtils.isEmpty(beRecomPrizeUrl)) {
			ImageLoader.getInstance().displayImage(beRecomPrizeUrl, iv_receive_pic, imageOptions);
		}
		tv_collection.setVisibility(View.VISIBLE);
		tv_collection.setText(bean.getResultRemind());
		tv_collection.setTextColor(Color.parseColor("#8fc31f"));
		tv_receive_tips.setVisibility(View.VISIBLE);
		tv_receive_tips.setText("兑换成功");

		String desc = bean.getDesc();
		if (!TextUtils.isEmpty(desc)) {
			// A non-empty desc replaces the default success text.
			tv_receive_tips.setText(desc);
		}
		tv_receive_tips.setTextColor(Color.parseColor("#8fc31f"));
		// SUCCESS makes later pulls replay this result through reloadSubmission.
		currentState = STATE_SUCCESS;
		et_discount_code.setTextColor(Color.parseColor("#333333"));
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// INITIAL and RETRY re-request the info without the overlay; SUCCESS only redraws the
		// cached result.
		switch (currentState) {
		case STATE_INITIAL:
		case STATE_RETRY:
			loadDiscountInfo(true);
			break;
		case STATE_SUCCESS:
			reloadSubmission();
			break;
		default:
			break;
		}
	}

	private void reloadSubmission() {
		if (lastRequestDiscountResultBean != null) {
			// The refresh indicator is completed here because no request is sent. If no result is
			// cached, nothing happens.
			lv_times_flow.onRefreshComplete();
			onSubmissionLoaded(lastRequestDiscountResultBean);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each DAO is cleared when the screen is destroyed; the null checks skip a DAO that was
		// never created.
		if (discountDao != null) {
			discountDao.clear();
		}
		if (exchangeDao != null) {
			exchangeDao.clear();
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	@Override
	public void afterTextChanged(Editable s) {
		// Any text enables confirm; empty text disables it.
		if (s.toString().length() > 0) {
			//当内容大于0时，让确定按钮可点击。
			btn_confirm.setEnabled(true);
		} else {
			// 兑换失败，获取到兑换码
			if (currentState == STATE_RETRY && s.toString().length() == 0) {
				// The state is reset before showExchangeForm, so the afterTextChanged call fired
				// by its setText("") skips this branch.
				currentState = STATE_INITIAL;
				// 更换图片显示
				if (!TextUtils.isEmpty(urlPicture)) {
					ImageLoader.getInstance().displayImage(urlPicture, iv_receive_pic,
							imageOptions);
				}

				// 兑换码输入框显示为默认值
				showExchangeForm();
			}
			//当内容为空时，让确定按钮不可点击。
			btn_confirm.setEnabled(false);
		}
	}

}
