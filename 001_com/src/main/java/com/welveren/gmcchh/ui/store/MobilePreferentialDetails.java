/*
 * Shows the HTML description of a package passed as a serialized MarketingBean extra, using a
 * WebView. The empty-state text appears instead when the bean is missing or its description is
 * empty. The header title is taken from the bean, and the back label comes from an extra with a
 * default.
 */
package com.welveren.gmcchh.ui.store;

import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MarketingBean;
import com.welveren.mobile.util.ViewUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 优惠套餐详情
 * 
 * 
 */
public class MobilePreferentialDetails extends BaseActivity implements View.OnClickListener {
	public static final String EXTRA_MARKETING_BEAN = "marketing_bean";

	private TextView titleView;// header标题TextView
	private TextView backTextView;// 返回按钮TextView
	private View backButton;// 返回按钮

	/**
	 * 套餐说明
	 */
	private WebView descriptionView;// 套餐说明WebView
	private TextView emptyView;// 为空时显示的TextView

	private String headerTitle;// 标题
	private String backTitle;// 返回界面标题

	private MarketingBean marketingBean;// 在Intent里面可以传入数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_preferential_details);
		// 初始化数据
		initData();
		// 初始化视图
		initViews();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		marketingBean = (MarketingBean) intent.getSerializableExtra(EXTRA_MARKETING_BEAN);
		backTitle = intent.getStringExtra("back_title");
		headerTitle = intent.getStringExtra("header_title");
		backTitle = backTitle == null ? "购机详情" : backTitle;
		// When a bean is present its title is always used; 套餐详情 applies only when no bean was
		// passed.
		headerTitle = marketingBean == null ? "套餐详情" : marketingBean.title;
	}

	/**
	 * 初始化界面视图
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.text_header_title);
		backTextView = (TextView) findViewById(R.id.text_header_back);
		backButton = findViewById(R.id.btn_header_back);
		titleView.setText(headerTitle);
		backTextView.setText(backTitle);
		descriptionView = (WebView) findViewById(R.id.text_description);
		emptyView = (TextView) findViewById(R.id.text_description_null);

		// A missing bean and an empty description both end in the empty-state view.
		if (marketingBean != null) {
			if (TextUtils.isEmpty(marketingBean.description)) {
				ViewUtils.setOnlyViewVisible(emptyView, descriptionView);
			} else {
				ViewUtils.setOnlyViewVisible(descriptionView, emptyView);
				// With a null base URL, the description string is rendered as UTF-8 HTML directly,
				// without loading a page.
				descriptionView.loadDataWithBaseURL(null, marketingBean.description, "text/html", "utf-8", null);
			}
		} else {
			ViewUtils.setOnlyViewVisible(emptyView, descriptionView);
		}

		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			/************************** Webtrends页面统计 **************************/
			CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "优惠套餐详情" });
			finish();
			break;
		}
	}
}
