/*
 * Lets the user build a custom-number search by picking one option from one of four choice grids.
 * The first selection in any grid builds a "#KP#"-separated query string, returns it under
 * QUERY_VALUE_EXTRA with RESULT_OK and closes the screen. The back button closes the screen
 * without setting a result.
 */
package com.welveren.gmcchh.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.SigleChoiceGridLayout;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 定制号码
 * 
 */
public class NumberDiyActivity extends base.BaseActivity implements
		View.OnClickListener, SigleChoiceGridLayout.OnItemSelectedListener {

	/**
	 * Key under which the caller receives the built query string.
	 */
	public static final String QUERY_VALUE_EXTRA = "query_value";

	private TextView titleText;
	private TextView backText;
	private View backButton;
	private String backTitle;
	private String defaultTitle = "DIY";

	/** 规则选项 */
	private SigleChoiceGridLayout regulationChoice;; // 规则选择器
	/** 星座选项 */
	private SigleChoiceGridLayout constellationChoice;
	/** 吉数选项 */
	private SigleChoiceGridLayout auspiciousChoice;
	/** 爱情选项 */
	private SigleChoiceGridLayout loveChoice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Webtrends统计：在线选号diy页 PV
		CalnenixDC.dcTrack("号码diy", new String[] { "WT.rh_cgn",
				"商城", "WT.rh_cgs", "在线选号",
				"WT.ev", "view", "WT.sys",
				"screen" });

		setContentView(R.layout.activity_number_diy);
		// Must come before initViews, which writes backTitle into the header.
		initBackTitle();
		initViews();
	}

	/**
	 * 初始化界面状态
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.text_header_title);
		backText = (TextView) findViewById(R.id.text_header_back);
		backButton = findViewById(R.id.btn_header_back);

		titleText.setText(defaultTitle);
		backText.setText(backTitle);

		regulationChoice = (SigleChoiceGridLayout) findViewById(R.id.number_choice_regulation);
		constellationChoice = (SigleChoiceGridLayout) findViewById(R.id.number_choice_constellation);
		auspiciousChoice = (SigleChoiceGridLayout) findViewById(R.id.number_choice_auspicious);
		loveChoice = (SigleChoiceGridLayout) findViewById(R.id.number_choice_love);

		regulationChoice.setOnItemSelectedListener(this);
		constellationChoice.setOnItemSelectedListener(this);
		auspiciousChoice.setOnItemSelectedListener(this);
		loveChoice.setOnItemSelectedListener(this);

		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			// Webtrends统计：在线选号diy页返回
			CalnenixDC.dcTrack("返回", new String[] { "WT.ev",
					"click", "WT.sys", "button",
					"WT.pagetitle", "号码Diy" });

			finish();
			break;
		default:

			break;
		}
	}

	/**
	 * 初始化返回标题。
	 */
	private void initBackTitle() {
		backTitle = getIntent().getStringExtra("back_title");
		backTitle = backTitle == null ? "在线选号" : backTitle;
	}

	@Override
	public void onItemSelected(View view, int position) {
		// 默认规则为0
		int typeSelected = 0;
		// 从1开始
		int valueSelected = 0;

		// The grid picks a type code from 2 to 5, and the value is the 1-based choice, e.g. the
		// third constellation (choice 2) gives type 3, value 3. Any other view leaves both at 0.
		switch (view.getId()) {
		case R.id.number_choice_regulation:

			valueSelected = regulationChoice.getCurrentChoice() + 1;
			typeSelected = 2;
			break;
		case R.id.number_choice_constellation:
			valueSelected = constellationChoice.getCurrentChoice() + 1;
			typeSelected = 3;
			break;
		case R.id.number_choice_auspicious:
			valueSelected = auspiciousChoice.getCurrentChoice() + 1;
			typeSelected = 4;
			break;
		case R.id.number_choice_love:
			valueSelected = loveChoice.getCurrentChoice() + 1;
			typeSelected = 5;
			break;

		default:
			break;
		}

		// Six empty leading fields put the type and value in fields 6 and 7 (counting from 0),
		// with a trailing separator, e.g. "#KP##KP##KP##KP##KP##KP#3#KP#3#KP#".
		String requestBody = "#KP#"
				+ "#KP#" + "#KP#"
				+ "#KP#" + "#KP#"
				+ "#KP#" + typeSelected
				+ "#KP#" + valueSelected
				+ "#KP#";

		// 将选择结果作为查询条件返回给调用界面
		Intent intent = new Intent();
		intent.putExtra(QUERY_VALUE_EXTRA, requestBody);
		setResult(RESULT_OK, intent);
		// Closes on the first selection, so only one criterion is ever returned.
		finish();
	}

}
