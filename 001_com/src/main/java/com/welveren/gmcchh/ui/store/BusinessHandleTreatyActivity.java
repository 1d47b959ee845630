/*
 * Shows an agreement screen for a business transaction. onCreate inflates the layout, fills the
 * header, loads agreement HTML from the launching intent into a web view, and wires the back
 * button. The back label comes from the "back_title" extra and falls back to a fixed default when
 * that extra is absent or empty. The call order matters: initViews and initWebView assign the
 * views that loadAgreement and bindListeners use, so moving either call later would dereference
 * null.
 */
package com.welveren.gmcchh.ui.store;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import base.BaseActivity4;

import com.welveren.gmcchh.R;

public class BusinessHandleTreatyActivity extends BaseActivity4 implements View.OnClickListener {
	private TextView titleView;
	private TextView backTextView;
	private WebView agreementView;
	private View backButton;
	private String backTitle;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_preferential_agreement);
		initViews();
		initWebView();
		loadAgreement();
		bindListeners();
	}

	private void initViews() {
		backButton = findViewById(R.id.btn_header_back);
		titleView = (TextView) findViewById(R.id.text_header_title);
		titleView.setText("业务办理协议");
		backTextView = (TextView) findViewById(R.id.text_header_back);
		backTitle = getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle)) {
			backTitle = "返回";
		}
		backTextView.setText(backTitle);
	}

	private void initWebView() {
		agreementView = (WebView) findViewById(R.id.agreement_content_tv);
	}


	/**
	 * Renders the "handle_treaty" extra as HTML. A missing or empty extra leaves the web view
	 * blank. The web view's background is transparent so the layout behind it shows through.
	 */
	private void loadAgreement() {
		String agreementString = getIntent().getStringExtra("handle_treaty");
		if (!TextUtils.isEmpty(agreementString)) {
			agreementView.setBackgroundColor(Color.TRANSPARENT);
			agreementView.loadDataWithBaseURL(null, agreementString, "text/html", "UTF-8", null);
			agreementView.setWebViewClient(new TreatyWebViewClient(this));
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_header_back:
				// Back goes through onBackPressed, so it behaves the same as the system back key.
				onBackPressed();
				break;
			default:
				break;
		}
	}
}
