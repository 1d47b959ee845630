/*
 * Shows news and notices as two swipeable pages in a ViewPager backed by NewsNoticePagerAdapter. A
 * tab indicator and an underline indicator are both bound to the same pager, and the tab indicator
 * passes page changes on to the underline. The "news_or_notice" extra picks the first page shown:
 * "news" selects page 0, "notice" selects page 1, and any other value or a missing extra leaves
 * the pager on its default page.
 */
package com.welveren.gmcchh.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.thirdparty.tabindicator.TabPageIndicator;
import com.welveren.gmcchh.thirdparty.tabindicator.UnderlinePageIndicator;

import base.BaseActivity;
import pager.NewsNoticePagerAdapter;

public class NewsNoticeActivity extends BaseActivity implements View.OnClickListener {
	private TextView headerTitleView;
	private TextView backTitleView;
	private View backButton;
	private String backTitle;
	private Intent intent;

	private ViewPager viewPager;
	private UnderlinePageIndicator underlineIndicator;
	private NewsNoticePagerAdapter pagerAdapter;

	/**
	 * Callers set this extra to TYPE_NEWS or TYPE_NOTICE; the match is an exact, case-sensitive
	 * equals.
	 */
	public static final String EXTRA_NEWS_OR_NOTICE = "news_or_notice";
	public static final String TYPE_NEWS = "news";
	public static final String TYPE_NOTICE = "notice";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_notice);

		headerTitleView = (TextView) findViewById(R.id.text_header_title);
		headerTitleView.setText("资讯公告");
		backButton = findViewById(R.id.btn_header_back);
		backButton.setOnClickListener(this);
		backTitleView = (TextView) findViewById(R.id.text_header_back);
		backTitle = getIntent().getStringExtra("back_title");
		// Only a missing extra falls back to "返回"; an empty string is shown as it is.
		backTitle = backTitle == null ? "返回" : backTitle;
		backTitleView.setText(backTitle);
		viewPager = (ViewPager) findViewById(R.id.viewPage);
		pagerAdapter = new NewsNoticePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		underlineIndicator=(UnderlinePageIndicator)findViewById(R.id.underline_indicator);
		underlineIndicator.setViewPager(viewPager);
		// Turns fading off so the underline stays visible.
		underlineIndicator.setFades(false);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		// Passes page changes seen by the tab indicator on to the underline indicator, so both
		// follow swipes and taps.
		indicator.setOnPageChangeListener(underlineIndicator);
		intent = getIntent();
		// The extra is read again for each comparison. For example, "notice" fails the first check
		// and matches the second, selecting page 1.
		if (intent != null && intent.getStringExtra(EXTRA_NEWS_OR_NOTICE) != null) {
			if (intent.getStringExtra(EXTRA_NEWS_OR_NOTICE).equals(TYPE_NEWS)) {
				viewPager.setCurrentItem(0);
			} else if (intent.getStringExtra(EXTRA_NEWS_OR_NOTICE).equals(TYPE_NOTICE)) {
				viewPager.setCurrentItem(1);
			}
		}

        // This is the same page code that LatestNoticeActivity uses.
        pageCode = "GMCCAPP_002_003";
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_header_back:
				finish();
				break;
		}
	}
}
