/*
 * Filter screen for a phone list, with four single-choice grids for contract type, city, brand and
 * price. On confirm, submitFilter encodes the selections into one "#KP#"-separated string, returns
 * it as the activity result under EXTRA_QUERY_VALUE, and finishes. An incoming string in the same
 * format arrives as EXTRA_PANIC_FILTRATE and is kept in panicValue for restoreSelection. Brand
 * entries are requested through MobileDataDao with a BrandLoadCallback, except when
 * EXTRA_HIDE_OR_SHOW is false; in that case the type, brand and price rows are hidden and only
 * city remains.
 */
package com.welveren.gmcchh.ui.store;

import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.MobileDataDao;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ViewUtils;
import com.welveren.gmcchh.widget.SigleChoiceGridLayout;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 手机筛选界面
 * 
 * 
 */
public class MobileFiltrateActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;// header标题TextView
	private TextView backTextView;// 返回按钮TextView
	private View backButton;// 返回按钮

	private String title = "筛选";// 标题
	private String backTitle;// 返回标题

	/**
	 * Holds the previous selection string that restoreSelection splits back into grid positions.
	 */
	private String panicValue = "";// 接收从上一级传入的机型信息

	View loadingSpinner;// 加载中的spinner
	View contentLayout;// 加载内容的布局
	View reloadView;// 重新加载view

	private SigleChoiceGridLayout typeGrid;// 机型容器
	private SigleChoiceGridLayout cityGrid;// 城市容器
	SigleChoiceGridLayout brandGrid;// 品牌面板
	private SigleChoiceGridLayout priceGrid;// 价格容器

	private Button confirmButton;// 确认按钮
	private MobileDataDao dataDao;// 品牌数据Dao

	public static final String EXTRA_QUERY_VALUE = "query_value";// intent的EXTRA字段
	public static final String EXTRA_PANIC_FILTRATE = "panic_filtrate";// intent的EXTRA字段
	public static final String EXTRA_HIDE_OR_SHOW = "hide_or_show";// 品牌的view是否隐藏或者显示
	private boolean hideFilters;// false为隐藏品牌和机型

	private TextView typeLabel;// 机型文本框
	private TextView priceLabel;// 价格文本框

	private View brandLabel;// 品牌标签

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 向webtrends发送请求
		/************************** Webtrends页面统计 **************************/
		CalnenixDC.dcTrack("手机筛选页", new String[] { "WT.rh_cgn", "商城","WT.rh_cgs", "优惠购机", "WT.ev", "view", "WT.sys", "screen" });
		setContentView(R.layout.activity_mobile_filtrate);
		// 获取数据
		initData();
		// 初始化界面视图
		initViews();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		dataDao = new MobileDataDao();
		Intent intent = getIntent();
		backTitle = intent.getStringExtra("back_title");
		backTitle = backTitle == null ? "优惠购机" : backTitle;
		panicValue = intent.getStringExtra(EXTRA_PANIC_FILTRATE);
		// The extra trailing space keeps String.split from dropping empty trailing fields such as
		// a blank price.
		panicValue = panicValue + " ";
	}

	/**
	 * 初始化界面视图
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.text_header_title);
		backTextView = (TextView) findViewById(R.id.text_header_back);
		backButton = findViewById(R.id.btn_header_back);
		titleView.setText(title);
		backTextView.setText(backTitle);
		loadingSpinner = findViewById(R.id.loading_spinner);
		contentLayout = findViewById(R.id.layout_content);
		reloadView = findViewById(R.id.txt_reload);
		brandLabel = findViewById(R.id.text_brand);

		typeGrid = (SigleChoiceGridLayout) findViewById(R.id.mobile_choice_type);
		cityGrid = (SigleChoiceGridLayout) findViewById(R.id.mobile_choice_city);
		brandGrid = (SigleChoiceGridLayout) findViewById(R.id.mobile_choice_brand);
		priceGrid = (SigleChoiceGridLayout) findViewById(R.id.mobile_choice_price);

		confirmButton = (Button) findViewById(R.id.btn_comfirm);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		typeLabel = (TextView) findViewById(R.id.tvMobileType);
		priceLabel = (TextView) findViewById(R.id.tvMobilePrice);

		// Defaults to true when the extra is absent, so every filter is shown and brands are
		// loaded unless the caller passes false.
		hideFilters = getIntent().getBooleanExtra(EXTRA_HIDE_OR_SHOW, true);// 获取是否隐藏的标识
		// 隐藏机型、品牌和价格
		if (!hideFilters) {
			typeLabel.setVisibility(View.GONE);
			brandLabel.setVisibility(View.GONE);
			priceLabel.setVisibility(View.GONE);
			
			typeGrid.setVisibility(View.GONE);
			brandGrid.setVisibility(View.GONE);
			priceGrid.setVisibility(View.GONE);
		} else {// 显示全部
			loadBrands();
		}
	}

	/**
	 * 加载品牌列表
	 */
	private void loadBrands() {
		ViewUtils.setOnlyViewVisible(loadingSpinner, contentLayout, reloadView);
		// The result goes to BrandLoadCallback, which holds this activity.
		dataDao.queryBrands("", new BrandLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 确定按钮的监听 */
		case R.id.btn_comfirm:
			submitFilter();
			break;
		case R.id.btn_header_back:
			/************************** Webtrends页面统计 **************************/
			CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "手机筛选" });
			finish();
			break;
		}
	}

	/**
	 * 返回最后一个与comp相等的选项的下标，没有则返回0
	 */
	private int indexOfValue(String comp, CharSequence[] choices) {
		// Example: comp 免合约 against entries 全部, 合约机, 免合约 returns 2; a value that matches no entry
		// returns 0, selecting the first entry.
		int index = 0;
		for (int i = 0; i < choices.length; i++)
			if (comp.equals(choices[i].toString()))
				index = i;
		return index;
	}

	/** 根据panicValue对选据面版选择进行恢复 */
	final void restoreSelection() {
		// Expects type#KP#city#KP#brand#KP#price, as written by submitFilter. With fewer than four
		// fields the index error is reported to Calnenix, and any grids not yet restored keep
		// their selection.
		try {
			// 如果能够获取数据
			if (!TextUtils.isEmpty(panicValue)) {
				// Example: "1#KP#c#KP##KP##KP#  " splits into "1", "c", "", "", "  ", so brand and
				// price are empty. Without the trailing spaces, split would return only "1" and
				// "c", and values[2] would throw.
				String[] values = panicValue.split("#KP#");
				String type = values[0];
				// Reverses the type codes of submitFilter; any other code, including an empty one,
				// restores 全部.
				String choiceType = "0".equals(type) ? "合约机" : "1".equals(type) ? "免合约" : "全部";
				// The stored city is a code, so it is converted back to the name the grid
				// displays.
				String choiceCity = CommonUtils.codeToName(values[1]);
				// A blank brand or price, including one of only spaces, is restored as 不限, the
				// entry submitFilter turns into an empty field.
				String choiceBrand = TextUtils.isEmpty(values[2].trim()) ? "不限" : values[2];
				String choicePrice = TextUtils.isEmpty(values[3].trim()) ? "不限" : values[3];
				typeGrid.setCurrent(indexOfValue(choiceType, typeGrid.getEntries()));
				cityGrid.setCurrent(indexOfValue(choiceCity, cityGrid.getEntries()));

				// A brand grid with null entries is hidden together with its label instead of
				// being restored.
				if(brandGrid.getEntries()!=null){
					brandGrid.setCurrent(indexOfValue(choiceBrand, brandGrid.getEntries()));
				}else{
					brandGrid.setVisibility(View.GONE);
					brandLabel.setVisibility(View.GONE);
				}
				

				priceGrid.setCurrent(indexOfValue(choicePrice, priceGrid.getEntries()));
			}
		} catch (IndexOutOfBoundsException e) {
			CalnenixDC.dcTrack(titleView.getText().toString(), new String[] { "WT.err_type", e.getMessage(), "WT.sys",
					"error" });
		}
	}

	/** 提交当前配置 */
	private void submitFilter() {

		/** 获取type面版中的数据 */
		String typeValue = typeGrid.getCurrentChoiceText();
		// Any choice other than 合约机 or 免合约, for example 全部, leaves type empty and calnenixType
		// null.
		String type = "";
		String calnenixType = null;
		if ("合约机".equals(typeValue)) {
			type = "0";
			calnenixType = "合约机";
		} else if ("免合约".equals(typeValue)) {
			calnenixType = "免合约";
			type = "1";
		}

		/** 获取city面版中的数据 */
		String cityValue = CommonUtils.nameToCode(cityGrid.getCurrentChoiceText());
		String brandValue = "";
		// When brand entries are null, brandValue stays empty, just as 不限 does.
		if(brandGrid.getEntries()!=null){
			brandValue = brandGrid.getCurrentChoiceText();
			brandValue = "不限".equals(brandValue) ? "" : brandValue;
		}
		

		/** 获取price面版中的数据 */
		String priceValue = "不限".equals(priceGrid.getCurrentChoiceText()) ? "" : priceGrid.getCurrentChoiceText();
		/** 组织好要返回的数据，末尾带一个空格 */
		String queryValue = type + "#KP#" + cityValue + "#KP#" + brandValue + "#KP#" + priceValue + "#KP# ";

		/** 向webtrends发送请求 */
		CalnenixDC.dcTrack("手机筛选页", new String[] { "WT.rh_cgn", "商城","WT.rh_cgs", "产品区", 
				"WT.ev", "view", "WT.sys", "screen", "WT.select", 
				calnenixType + ":" + cityValue + ":" + brandValue + ":" + priceValue });

		Intent data = new Intent();
		data.putExtra(EXTRA_QUERY_VALUE, queryValue);
		// The caller gets RESULT_OK with the encoded string; leaving by the back button sets no
		// result here.
		setResult(RESULT_OK, data);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dataDao.release();
	}
}
