/*
 * Shows a header and a swipeable banner of four bundled images above several tappable icons and
 * panels. onCreate runs initData, initViews, setupContent and setupListeners in that order. The
 * image views must exist before the pager adapter is built, and every view must be looked up
 * before texts and listeners are set on it. Header labels come from the launching Intent, with
 * built-in defaults when missing. The activity itself is the click listener for the back button
 * and for each icon and panel found in initContentViews, and onClick dispatches by view id.
 */
package com.welveren.gmcchh.ui.preferential;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity2;
import adapter.BannerPagerAdapter;
import com.welveren.gmcchh.R;
import com.welveren.mobile.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class FourthGenerationAreaActivity extends BaseActivity2 implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private Intent intent;
	private LinearLayout backButton;
	private TextView backText;
	private TextView titleText;
	private String backTitle;
	private String headerTitle;
	private BannerPagerAdapter adapter;
	private ViewPager viewPager;

	private ImageView onlineServiceIcon;
	private ImageView faqIcon;
	private ImageView freeChangeCardIcon;
	private ImageView preferentialPurchaseIcon;
	private ImageView buy4GPhoneIcon;

	private LinearLayout freeChangeCardLayout;
	private LinearLayout preferentialPurchaseLayout;
	private LinearLayout buy4GPhoneLayout;

	/**
	 * imageResIds and imageViews are filled in the same order, so index i of one matches index i
	 * of the other; the first id is also the bitmap measured in setupViewPager.
	 */
	private List<Integer> imageResIds;
	private List<ImageView> imageViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fourth_generation_area_layout);
		initData();
		initViews();
		setupContent();
		setupListeners();
	}

	private void initData() {
		// Kept in a field so setHeaderTexts can read the extras after the views exist.
		intent = getIntent();
		imageResIds = new ArrayList<Integer>();
		imageResIds.add(R.drawable.four_g_area_scroller_image_01);
		imageResIds.add(R.drawable.four_g_area_scroller_image_02);
		imageResIds.add(R.drawable.four_g_area_scroller_image_03);
		imageResIds.add(R.drawable.four_g_area_scroller_image_04);

		imageViews = new ArrayList<ImageView>();
		// One ImageView per resource id, four here, each showing its drawable directly.
		for (int i = 0; i < imageResIds.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(imageResIds.get(i));
			imageViews.add(imageView);
		}

	}

	private void initViews() {
		initHeaderViews();
		initContentViews();

	}

	private void initHeaderViews() {
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		backText = (TextView) findViewById(R.id.text_header_back);
		titleText = (TextView) findViewById(R.id.text_header_title);
	}

	private void initContentViews() {
		viewPager = (ViewPager) findViewById(R.id.vp4GAD);
		onlineServiceIcon = (ImageView) findViewById(R.id.ivOnlineCustomerService);
		faqIcon = (ImageView) findViewById(R.id.ivFAQ);
		freeChangeCardIcon = (ImageView) findViewById(R.id.ivFreeChangeCardTop);
		preferentialPurchaseIcon = (ImageView) findViewById(R.id.ivPreferentialPurchaseTop);
		buy4GPhoneIcon = (ImageView) findViewById(R.id.ivBuy4GPhoneTop);
		freeChangeCardLayout = (LinearLayout) findViewById(R.id.llFreeChangeCardBottom);
		preferentialPurchaseLayout = (LinearLayout) findViewById(R.id.llPreferentialPurchaseBottom);
		buy4GPhoneLayout = (LinearLayout) findViewById(R.id.llBuy4GPhoneBottom);
	}

	private void setupContent() {
		setHeaderTexts();
		setupViewPager();
	}

	private void setHeaderTexts() {
		backTitle = intent.getStringExtra("back_title");
		// TextUtils.isEmpty treats both a missing extra (null) and an empty string as absent, so
		// either falls back to the fixed default label.
		backText.setText(TextUtils.isEmpty(backTitle) ? "\u9996\u9875" : backTitle);
		headerTitle = intent.getStringExtra("header_title");
		titleText.setText(TextUtils.isEmpty(headerTitle) ? "4G\u4e13\u533a" : headerTitle);

	}

	private void setupViewPager() {
		// The pager is resized only when DeviceInfo returns exactly two values; otherwise it keeps
		// the height given by the layout file.
		int[] windowSize = DeviceInfo.getScreenSize(this);
		if (windowSize != null && windowSize.length == 2) {
			float windowWidth = windowSize[0];
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.four_g_area_scroller_image_01);

			float bitmapWidth = bitmap.getWidth();
			float bitmapHeight = bitmap.getHeight();
			float scaleWidth = 1;
			if (bitmapWidth > windowWidth) {
				scaleWidth = windowWidth / bitmapWidth;
			} else {
				scaleWidth = windowWidth / bitmapWidth;
			}
			// Height keeps the first image's aspect ratio at full screen width: for a
			// 1080-pixel-wide screen and a 720×300 bitmap, scaleWidth is 1.5 and the pager gets a
			// height of 450 pixels, rounded to the nearest pixel.
			LinearLayout.LayoutParams llpImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					Math.round(bitmapHeight * scaleWidth));
			viewPager.setLayoutParams(llpImage);

		}
		// The adapter gets a new List<View> holding the same ImageView objects built in initData.
		adapter = new BannerPagerAdapter(this, new ArrayList<View>(imageViews));
		viewPager.setAdapter(adapter);
		if (imageResIds.size() > 1) {
			// 从中间位置开始显示
			int midPos = Math.round(Integer.MAX_VALUE / 2);
			viewPager.setCurrentItem(midPos);

		}

	}

	private void setupListeners() {
		setBackListener();
		setIconListeners();

	}

	private void setBackListener() {
		// The back button and all eight icons and panels share this one listener, so every click
		// ends in onClick.
		backButton.setOnClickListener(this);
	}

	private void setIconListeners() {
		onlineServiceIcon.setOnClickListener(this);
		faqIcon.setOnClickListener(this);
		freeChangeCardIcon.setOnClickListener(this);
		preferentialPurchaseIcon.setOnClickListener(this);
		buy4GPhoneIcon.setOnClickListener(this);
		freeChangeCardLayout.setOnClickListener(this);
		preferentialPurchaseLayout.setOnClickListener(this);
		buy4GPhoneLayout.setOnClickListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onClick(View v) {
		// Only the online service, FAQ and back ids have cases here; the back button closes the
		// activity with finish().
		switch (v.getId()) {
			case R.id.ivOnlineCustomerService: {
				onCustomerServiceClick();
				break;
			}
			case R.id.ivFAQ: {
				onFaqClick();
				break;
			}

			case R.id.btn_header_back: {
				finish();
				break;
			}
		}

	}

	private void onCustomerServiceClick() {
	}

	private void onFaqClick() {
	}

}
