package com.welveren.gmcchh.ui.service;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import com.welveren.gmcchh.R;

/**
 * 套餐/业务详情：名称、生效时间、类型与说明
 */
public class BusinessDetailActivity extends BaseActivity {
	public static final String KEY_TITLE = "title";
	public static final String TITLE_PACKAGE = "套餐详情";
	public static final String KEY_PACKAGE_NAME = "packageName";
	public static final String KEY_PACKAGE_DATE = "packageDate";
	public static final String KEY_PACKAGE_DESC = "packageDesc";
	public static final String KEY_PACKAGE_TYPE = "packageType";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_detail);
		Bundle extras = getIntent().getExtras();
		((TextView) findViewById(R.id.text_header_back)).setText(extras.getString("back_title"));
		((TextView) findViewById(R.id.text_header_title)).setText(extras.getString(KEY_TITLE));
		((TextView) findViewById(R.id.txt_package_name)).setText(extras.getString(KEY_PACKAGE_NAME));
		((TextView) findViewById(R.id.txt_package_date)).setText(extras.getString(KEY_PACKAGE_DATE));
		((TextView) findViewById(R.id.txt_package_type)).setText(extras.getString(KEY_PACKAGE_TYPE));
		((TextView) findViewById(R.id.txt_package_desc)).setText(extras.getString(KEY_PACKAGE_DESC));
		findViewById(R.id.btn_header_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
