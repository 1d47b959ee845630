/*
 * Full-screen popup over a translucent black backdrop that offers share channels, an optional
 * promotion banner and, after a draw, a result message. Construction inflates the layout, looks up
 * the views and sizes the top card and banner, makes this object the click listener, then picks a
 * random promotion for the banner. showPrize switches the title, subtitle, background and margins
 * among four result states, calling resetLayout first for every state except a win. Each click
 * handler except the ignored banner case ends by dismissing, and the share handlers build
 * shareBean once from the activity info and reuse it on later clicks.
 */
package com.welveren.gmcchh.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.ActivityInfoBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.PreferentialInfoBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.ShareInfoBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.WinningPrizeBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ShareManager;
import com.welveren.mobile.util.UrlParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 摇一摇抽奖分享分类弹出框
 * 
 * 
 */
public class AddLuckCountDialog extends PopupWindow implements View.OnClickListener {
	private android.support.v4.app.FragmentActivity activity;
	private ImageView closeView;
	private ImageView bannerImage;
	private LinearLayout topLayout;
	private LinearLayout shareLayout;
	private LinearLayout bottomLayout;
	private TextView titleView;
	private TextView subtitleView;
	private DisplayImageOptions imageOptions;

	/**
	 * Button that opens the prize address page. It is visible only after a win for a physical
	 * prize, and its tag holds the address URL that showPrize stores and onClick reads back.
	 */
	private View addressView;

	/**
	 * Source of the banner promotions and the share text. It is null when the one-argument
	 * constructor is used, so no banner loads and share data stays unset.
	 */
	private ActivityInfoBean activityInfo;

	/**
	 * Built by prepareShareData on the first share click and reused afterwards, so later changes
	 * to activityInfo's share info are not picked up.
	 */
	private ShareDao.ShareBean shareBean;
	/**
	 * States accepted by showPrize; any other value leaves the popup unchanged.
	 */
	public static final int STATE_SHARE_HINT = 1;
	public static final int STATE_PRIZE_WON = 2;
	public static final int STATE_PRIZE_MISSED = 3;
	public static final int STATE_NO_CHANCE = 4;

	public AddLuckCountDialog(android.support.v4.app.FragmentActivity activity) {
		this.activity = activity;
		initView();
	}

	public AddLuckCountDialog(android.support.v4.app.FragmentActivity activity, ActivityInfoBean activityInfo) {
		this.activity = activity;
		this.activityInfo = activityInfo;
		initView();
	}

	/**
	 * 中奖弹出相对应的 布局 (中 奖 2 没中奖 3 无机机会)
	 */
	public void showPrize(int state, WinningPrizeBean winningBean) {
		// Only STATE_PRIZE_WON reads winningBean, so null is accepted for the other states.
		switch (state) {
		case STATE_SHARE_HINT:
			resetLayout();
			titleView.setText(activity.getString(R.string.add_luck_draw_dialog_frends1));
			titleView.setTextColor(activity.getResources().getColor(R.color.mailbox_text_no_edit));
			subtitleView.setText(activity.getString(R.string.add_luck_draw_dialog_frends2));
			subtitleView.setSingleLine(true);
			subtitleView.setMaxLines(1);
			titleView.setTextColor(activity.getResources().getColor(R.color.mailbox_text_no_edit));
			break;
		// The win state sets its own background, close margin, address button visibility and
		// margins instead of calling resetLayout, so it overwrites every value that resetLayout
		// sets.
		case STATE_PRIZE_WON:
			// 背景
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				topLayout.setBackground(activity.getResources().getDrawable(R.drawable.shark_add_luck_draw_count_bg2));
			} else {
				topLayout.setBackgroundDrawable(activity.getResources().getDrawable(
						R.drawable.shark_add_luck_draw_count_bg2));
			}
			// 关闭按钮
			RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
			closeParams.setMargins(0, (int) activity.getResources().getDimension(R.dimen.shark_add_luck_close_heigth),
					0, 0);
			// 领取实物按钮
			int buttonCount = 1;
			// A second button row is needed only when isPracticality is the string "0" and an
			// address URL exists; buttonCount then scales the bottom margin below.
			if ("0".equals(winningBean.getIsPracticality()) && !TextUtils.isEmpty(winningBean.getAddressUrl())) {
				addressView.setVisibility(View.VISIBLE);
				addressView.setTag(winningBean.getAddressUrl());
				buttonCount = 2;
			} else {
				addressView.setVisibility(View.GONE);
				buttonCount = 1;
			}

			closeView.setLayoutParams(closeParams);
			// With a 20px dimension the share row gets a top margin of 10, and the bottom row gets
			// 10 on top and 20 below, or 40 when the address button shows.
			int height = (int) activity.getResources().getDimension(R.dimen.shark_add_luck_share_margin_top);

			LinearLayout.LayoutParams shareParmas = (LinearLayout.LayoutParams) shareLayout.getLayoutParams();
			shareParmas.setMargins(shareParmas.leftMargin, height / 2, shareParmas.rightMargin,
					shareParmas.bottomMargin);
			shareLayout.setLayoutParams(shareParmas);
			LinearLayout.LayoutParams bottomParmas = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
			bottomParmas.setMargins(bottomParmas.leftMargin, height / 2, bottomParmas.rightMargin, height
					* buttonCount);
			bottomLayout.setLayoutParams(bottomParmas);

			// A null prize name is concatenated as the text "null".
			String title = "恭喜获得\"" + winningBean.getPrizeName() + "\" 奖资格";
			SpannableString spannableString = new SpannableString(title);
			// The first four characters are the fixed prefix, so the red span starts at the
			// opening quote and runs to the end of the title.
			spannableString.setSpan(new ForegroundColorSpan(0xffff0000), 4, spannableString.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			titleView.setTextColor(activity.getResources().getColor(R.color.black));
			titleView.setText(spannableString);
			String subtitle = activity.getString(R.string.add_luck_draw_dialog_frends1)
					+ activity.getString(R.string.add_luck_draw_dialog_frends2);
			subtitleView.setText(subtitle);
			subtitleView.setSingleLine(false);
			subtitleView.setMaxLines(2);
			// This later color call replaces the black set above for the unspanned prefix; the red
			// span still colors the rest.
			titleView.setTextColor(activity.getResources().getColor(R.color.mailbox_text_no_edit));
			break;
		case STATE_PRIZE_MISSED:
			resetLayout();
			titleView.setText("未中奖");
			titleView.setTextColor(activity.getResources().getColor(R.color.black));
			subtitleView.setText(activity.getString(R.string.add_luck_draw_dialog_frends1)
					+ activity.getString(R.string.add_luck_draw_dialog_frends2));
			subtitleView.setSingleLine(false);
			subtitleView.setMaxLines(2);
			titleView.setTextColor(activity.getResources().getColor(R.color.black));
			break;
		case STATE_NO_CHANCE:
			resetLayout();
			titleView.setText("今天抽奖次数用光了");
			titleView.setTextColor(activity.getResources().getColor(R.color.black));
			subtitleView.setText(activity.getString(R.string.add_luck_draw_dialog_frends1)
					+ activity.getString(R.string.add_luck_draw_dialog_frends2));
			subtitleView.setSingleLine(false);
			subtitleView.setMaxLines(2);
			titleView.setTextColor(activity.getResources().getColor(R.color.black));
			break;
		default:
			break;
		}
	}

	/**
	 * Restores the default look that STATE_PRIZE_WON changes: bg1 background, default close margin,
	 * hidden address button. Share top margin becomes dimen × 2 and bottom margins become dimen.
	 * With 20px: 40 and 20/20.
	 */
	private void resetLayout() {
		// 设置背景
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			topLayout.setBackground(activity.getResources().getDrawable(R.drawable.shark_add_luck_draw_count_bg1));
		} else {
			topLayout.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.shark_add_luck_draw_count_bg1));
		}
		// 设置关闭按钮的位置

		RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
		closeParams.setMargins(0, (int) activity.getResources().getDimension(R.dimen.shark_add_luck_close_de_heigth), 0,
				0);
		addressView.setVisibility(View.GONE);
		closeView.setLayoutParams(closeParams);

		// 隐藏 领取实物按钮
		addressView.setVisibility(View.GONE);
		int height = (int) activity.getResources().getDimension(R.dimen.shark_add_luck_share_margin_top);
		LinearLayout.LayoutParams shareParmas = (LinearLayout.LayoutParams) shareLayout.getLayoutParams();

		shareParmas.setMargins(shareParmas.leftMargin, height * 2, shareParmas.rightMargin, shareParmas.bottomMargin);
		shareLayout.setLayoutParams(shareParmas);
		LinearLayout.LayoutParams bottomParmas = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
		bottomParmas.setMargins(bottomParmas.leftMargin, height, bottomParmas.rightMargin, height);
		bottomLayout.setLayoutParams(bottomParmas);

	}

	private void initView() {
		View menuView = View.inflate(activity, R.layout.component_dialog_view_of_shark_add_luck_count, null);
		setContentView(menuView);

		// Filling the screen with a translucent black background makes the popup a dimmed overlay,
		// and setFocusable lets it take key input.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x55000000));
		// findViews must run before bindListeners, which attaches listeners to the fields that
		// findViews fills.
		findViews(menuView);

		bindListeners(menuView);

		// The same default image is shown while loading, for an empty URI and on failure; images
		// are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shark_add_luck_draw_count_pager_default)
				.showImageForEmptyUri(R.drawable.shark_add_luck_draw_count_pager_default)
				.showImageOnFail(R.drawable.shark_add_luck_draw_count_pager_default).cacheInMemory(true).cacheOnDisk(true).build();

		// Runs last because it needs both bannerImage and imageOptions to be set.
		loadBannerImage();
	}

	@SuppressWarnings("deprecation")
	private void findViews(View menuView) {
		titleView = (TextView) menuView.findViewById(R.id.tv_addLuckDrawDialogTitle);
		subtitleView = (TextView) menuView.findViewById(R.id.tv_addLuckDrawDialogFrends);
		bannerImage = (ImageView) menuView.findViewById(R.id.iv_addLuckDrawDialogPager);
		topLayout = (LinearLayout) menuView.findViewById(R.id.ll_addLuckDrawDialogTop);
		closeView = (ImageView) menuView.findViewById(R.id.iv_addLuckDrawDialogColse);
		addressView = menuView.findViewById(R.id.iv_addLuckDrawDialogAddress);

		shareLayout = (LinearLayout) menuView.findViewById(R.id.ll_addLuckDrawDialogShare);
		bottomLayout = (LinearLayout) menuView.findViewById(R.id.ll_addLuckDrawDialogBottom);
		// The horizontal margins centre the card on the width of the win background bitmap. With a
		// 1080px screen and a 900px bitmap, both margins are 90, and Math.abs keeps the margin
		// positive when the bitmap is wider than the screen.
		LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
		Bitmap bitMap = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.shark_add_luck_draw_count_bg2))
				.getBitmap();
		int widthPixels = activity.getWindowManager().getDefaultDisplay().getWidth();
		int heightPixels = (int) activity.getResources().getDimension(R.dimen.shark_add_luck_share_margin_top);

		int left = Math.abs((widthPixels - bitMap.getWidth()) / 2);

		linearLayoutParams.setMargins(left, linearLayoutParams.topMargin, left, 0);
		topLayout.setLayoutParams(linearLayoutParams);

		// pager宽 /高 596 / 271
		int bannerHeight = (widthPixels - heightPixels * 6) * 271 / 596;
		LinearLayout.LayoutParams bannerLayoutParmas = (LinearLayout.LayoutParams) bannerImage.getLayoutParams();
		bannerLayoutParmas.height = bannerHeight;
		bannerImage.setLayoutParams(bannerLayoutParmas);

	}

	/**
	 * All these views share this object as their listener and onClick tells them apart by view ID,
	 * so a new clickable view needs a line here and a case there.
	 */
	private void bindListeners(View menuView) {
		closeView.setOnClickListener(this);
		addressView.setOnClickListener(this);
		menuView.findViewById(R.id.ll_shareSina).setOnClickListener(this);
		menuView.findViewById(R.id.ll_shareWeixinSession).setOnClickListener(this);
		menuView.findViewById(R.id.ll_shareWeixinTimeline).setOnClickListener(this);
		menuView.findViewById(R.id.ll_shareSms).setOnClickListener(this);
		menuView.findViewById(R.id.ll_shareQqFriends).setOnClickListener(this);
		menuView.findViewById(R.id.ll_shareQqZone).setOnClickListener(this);
		menuView.findViewById(R.id.ll_shareAlipayFriends).setOnClickListener(this);
		bannerImage.setOnClickListener(this);
	}

	private void loadBannerImage() {
		// In these early returns no image is requested and bannerImage gets no tag, so a banner
		// click does nothing.
		if (null == activityInfo) {
			return;
		}
		ArrayList<PreferentialInfoBean> preferentialInfos = activityInfo.getPreferentialInfo();
		if (null == preferentialInfos || preferentialInfos.isEmpty()) {
			return;
		}
		int count = preferentialInfos.size();
		// 随机获取一个活动
		Random r = new Random();
		// nextInt(count) yields 0 to count - 1, giving each offer an equal chance; with one offer
		// it is always 0.
		int pos = r.nextInt(count);
		pos = pos >= count ? count - 1 : pos;
		PreferentialInfoBean preferentialInfo = preferentialInfos.get(pos);
		// The chosen offer is stored as the tag so that onClick can read its function code.
		bannerImage.setTag(preferentialInfo);
		ImageLoader.getInstance().displayImage(preferentialInfo.getImage(), bannerImage, imageOptions, null);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 关闭按钮
		case R.id.iv_addLuckDrawDialogColse:
			dismiss();
			break;
		case R.id.iv_addLuckDrawDialogAddress: {
			// 中奖地址
			String addressUrl = (String) v.getTag();
			Intent intent = new Intent("com.welveren.gmcchh.BrowserActivity");
			Map<String, String> queryParams = new HashMap<String, String>();
			queryParams.put("session", GmcchhApplication.getInstance().getSessionId());
			String url = UrlParamUtils.appendQueryParams(addressUrl, queryParams, null);

			intent.putExtra("wap_url", url);
			IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
			dismiss();
			break;
		}
		case R.id.ll_shareSina:
			// 新浪微博分享
			prepareShareData();
			// Each share button passes a fixed channel code to ShareManager together with
			// shareBean, which is still null when activityInfo or its share info is null.
			ShareManager.getInstance().dispatchShare(0, shareBean, activity, null);
			dismiss();
			break;

		// 微信分享按钮
		case R.id.ll_shareWeixinSession:
			prepareShareData();
			ShareManager.getInstance().dispatchShare(1, shareBean, activity, null);
			dismiss();
			break;
		case R.id.ll_shareWeixinTimeline:
			prepareShareData();
			ShareManager.getInstance().dispatchShare(2, shareBean, activity, null);
			dismiss();
			break;
		// 短信分享
		case R.id.ll_shareSms:
			// 短信条目

			prepareShareData();
			// The body is smsContent when that is set. Otherwise it joins the description, the
			// optional montageStr and the optional URL after a space, so description "Win", no
			// montageStr and URL "u" give "Win u".
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (TextUtils.isEmpty(shareBean.smsContent)) {
				intent.putExtra(
						"sms_body",
						shareBean.description
								+ (TextUtils.isEmpty(shareBean.montageStr) ? "" : shareBean.montageStr)
								+ (TextUtils.isEmpty(shareBean.url) ? "" : " " + shareBean.url));
			} else {
				intent.putExtra("sms_body", shareBean.smsContent);

			}
			// The popup is dismissed before the SMS activity starts.
			intent.setType("vnd.android-dir/mms-sms");
			dismiss();
			activity.startActivity(intent);
			break;
		case R.id.ll_shareQqFriends:
			// QQ好友分享
			prepareShareData();
			ShareManager.getInstance().dispatchShare(4, shareBean, activity, null);
			dismiss();
			break;
		case R.id.ll_shareQqZone:
			// QQ空间分享
			prepareShareData();
			ShareManager.getInstance().dispatchShare(5, shareBean, activity, null);
			dismiss();
			break;
		case R.id.ll_shareAlipayFriends:
			// 支付宝分享
			prepareShareData();
			ShareManager.getInstance().dispatchShare(6, shareBean, activity, null);
			dismiss();
			break;

		case R.id.iv_addLuckDrawDialogPager:
			// 优惠活动
			PreferentialInfoBean preferentialInfo = (PreferentialInfoBean) v.getTag();
			// With no offer or no funcCode the click is ignored and the popup stays open.
			if (null == preferentialInfo || TextUtils.isEmpty(preferentialInfo.getFuncCode())) {
				break;
			}
			// back_title is passed as an extra to whatever resolveFuncCode opens, along with the
			// offer's function code and ID.
			Intent funcIntent = new Intent();
			funcIntent.putExtra("back_title", "返回");
			IntentRouter.getInstance().resolveFuncCode(activity, null, false, preferentialInfo.getFuncCode(),
					preferentialInfo.getFuncId(), funcIntent);
			dismiss();
			break;

		default:
			break;
		}
	}

	private void prepareShareData() {
		if (null == activityInfo) {
			return;
		}
		ShareInfoBean shareInfoBean = activityInfo.getShareInfo();
		// Returns when share info is missing or a bean already exists, so the first successful
		// call fixes the share content for the life of this popup.
		if (null == shareInfoBean || null != shareBean) {
			return;
		}
		// Only the title, description, picture and URL are copied from the share info.
		shareBean = new ShareDao.ShareBean();
		shareBean.title = shareInfoBean.getShareTitle();
		shareBean.description = shareInfoBean.getShareDesc();
		shareBean.picture = shareInfoBean.getSharePicture();
		shareBean.url = shareInfoBean.getShareUrl();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
