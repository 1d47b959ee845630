/*
 * Screen for picking phone-number filters. It reads the current query from the launching intent
 * and presets the single-choice grids from it, then writes the chosen filters back as a result and
 * closes. A query is two strings whose fields are separated by "#KP#": the main value holds city,
 * brand, segment, mantissa and prestore, and the end value holds price sort and package. In the
 * panic path only the city grid is used, preset from the panic filter code, and the result value
 * is just that city's code. In the normal path the choices are not filled here; the number list is
 * loaded first through NumberApi.
 */
package com.welveren.gmcchh.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.BaseActivity;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.NumberApi;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ViewUtils;
import com.welveren.gmcchh.widget.SigleChoiceGridLayout;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 号码筛选页面
 */
public class NumberFiltrateActivity extends BaseActivity implements
		View.OnClickListener {
	/** 号码列表query_value */
	public static final String QUERY_VALUE = "query_value";
	/** 号码列表query_end_value */
	public static final String QUERY_END_VALUE = "query_end_value";
	/** 是否来自panic入口 */
	public static final String IS_FROM_PANIC = "is_from_panic";
	/** panic入口的原请求参数 */
	public static final String PANIC_FILTRATE = "panic_filtrate";
	/** 页面标题 */
	private String title = "筛选";
	/** 返回标题 */
	private String backTitle;
	/** 号码列表query_value */
	private String queryValue = "#KP##KP##KP##KP##KP##KP##KP##KP#";
	/** 号码列表query_end_value */
	private String queryEndValue = "#KP#1#KP#";
	/** 是否来自panic入口 */
	private boolean fromPanic = false;
	/** panic入口的原请求参数 */
	private String panicFiltrate = "";

	/** 数据加载类 */
	private NumberApi dataLoader;

	/** 价格数组请求参数 */
	private String[] priceParams;
	/** 价格选择布局 */
	private SigleChoiceGridLayout priceChoice;

	/** 城市选择布局 */
	private SigleChoiceGridLayout cityChoice;
	/** 品牌选择布局 */
	private SigleChoiceGridLayout brandChoice;
	/** 号段选择布局 */
	private SigleChoiceGridLayout segmentChoice;
	/** 预存选择布局 */
	private SigleChoiceGridLayout prestoreChoice;
	/** 尾号选择布局 */
	private SigleChoiceGridLayout mantissaChoice;
	/** 预存数组请求参数 */
	private String[] prestoreParams;
	/** 其它选择布局容器 */
	private View otherContainer;

	/** 套餐选择布局 */
	SigleChoiceGridLayout packageChoice;
	/** 价格选择布局容器 */
	private View priceContainer;
	/** 套餐分割线 */
	private View packageLine;

	/** 加载进度条 */
	View loadingSpinner;
	/** 筛选布局 */
	View contentView;
	/** 重新加载布局 */
	View reloadView;

	/** 标题 */
	private TextView titleView;
	/** 返回标题 */
	private TextView backTitleView;
	/** 返回按钮 */
	private View backButton;

	/** 筛选按钮 */
	private Button orderButton;

	/*********************************** 生命周期方法开始 ***********************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CalnenixDC.dcTrack("号码筛选页", new String[] {
				"WT.rh_cgn",
				"商城",
				"WT.rh_cgs",
				"在线选号",
				"WT.ev",
				"view",
				"WT.sys",
				"screen"
		});
		setContentView(R.layout.activity_number_filtrate);
		// initData must run before initViews, because initViews reads fromPanic and backTitle.
		initData();
		initViews();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 初始化数据加载类
		dataLoader = new NumberApi();
		// Both param arrays are indexed by a grid's selected position in fillChoices and
		// submitFilter, so their order must match the entries shown in the price and prestore
		// grids.
		priceParams = getResources().getStringArray(
				R.array.number_pricesort_param);
		prestoreParams = getResources()
				.getStringArray(R.array.number_prestore_param);
		Intent intent = getIntent();
		backTitle = intent.getStringExtra("back_title");
		backTitle = (backTitle == null ? "在线选号" : backTitle);
		String value = intent.getStringExtra(QUERY_VALUE);
		queryValue = value == null ? queryValue : value;
		// String.split drops trailing empty strings, so the space keeps every field. For example,
		// "#KP#a#KP#" splits to ["", "a"], but "#KP#a#KP# " splits to ["", "a", " "]. With the
		// all-separator default, this gives nine parts, so params[1] to params[5] exist and are
		// empty.
		queryValue += " ";
		String endValue = intent.getStringExtra(QUERY_END_VALUE);
		queryEndValue = endValue == null ? queryEndValue : endValue;
		// Adds the space only when the split gives at most two parts. The default "#KP#1#KP#"
		// splits to ["", "1"], and after the space it gives three parts, so endParams[2] exists.
		if (queryEndValue.split("#KP#").length <= 2) {
			queryEndValue += " ";
		}
		fromPanic = intent.getBooleanExtra(IS_FROM_PANIC, false);
		// This can be null when the extra is absent; it is only read in the panic branches.
		panicFiltrate = intent.getStringExtra(PANIC_FILTRATE);
	}

	/**
	 * 初始化各个控件
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.text_header_title);
		backTitleView = (TextView) findViewById(R.id.text_header_back);
		backButton = findViewById(R.id.btn_header_back);
		titleView.setText(title);
		backTitleView.setText(backTitle);

		packageLine = findViewById(R.id.text_package_line);
		otherContainer = findViewById(R.id.layout_other_container);
		priceContainer = findViewById(R.id.layout_price_container);
        
		orderButton = ((Button) findViewById(R.id.btn_order));
		priceChoice = (SigleChoiceGridLayout) findViewById(R.id.number_choice_price);
		cityChoice = (SigleChoiceGridLayout) findViewById(R.id.number_choice_city);
		brandChoice = (SigleChoiceGridLayout) findViewById(R.id.number_choice_brand);
		segmentChoice = (SigleChoiceGridLayout) findViewById(R.id.number_choice_segment);

		prestoreChoice = (SigleChoiceGridLayout) findViewById(R.id.number_choice_prestore);
		mantissaChoice = (SigleChoiceGridLayout) findViewById(R.id.number_choice_mantissa);
		packageChoice = (SigleChoiceGridLayout) findViewById(R.id.number_choice_packages);


		loadingSpinner = findViewById(R.id.loading_spinner);
		contentView = findViewById(R.id.layout_content);
		reloadView = findViewById(R.id.txt_reload);

		// The panic path hides the other and price sections and presets the city from the intent
		// at once; the other path waits for the number data before any grid is filled.
		if (fromPanic) {
			otherContainer.setVisibility(View.GONE);
			priceContainer.setVisibility(View.GONE);
			fillChoices();
		} else {
			loadNumbers();
		}

		orderButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	/*********************************** 生命周期方法结束 ***********************************/

	/*********************************** 数据获取方法开始 ***********************************/
	/**
	 * 加载号码
	 */
	private void loadNumbers() {

		ViewUtils.setOnlyViewVisible(loadingSpinner, contentView, reloadView);
		// Passes this activity to NumberListCallback; the request is cancelled in onDestroy.
		dataLoader.load(DeviceInfo.getDeviceId3(getApplicationContext()), new NumberListCallback(this));
	}

	/**
	 * 填充点选项布局
	 */
	final void fillChoices() {
		if (fromPanic) {
			cityChoice.setCurrent(indexOfEntry(
					CommonUtils.codeToName(panicFiltrate),
					cityChoice.getEntries()));
		} else {
			// Index 0 is the empty text before the leading separator, so the real fields start at
			// 1; this layout matches the string that submitFilter builds.
			String[] params = queryValue.split("#KP#");
			String[] endParams = queryEndValue.split("#KP#");
			String city = CommonUtils.codeToName(params[1]);
			String brand = params[2];
			String segment = params[3];
			String mantissa = params[4];
			String prestore = params[5];
			String priceSort = endParams[1];
			String packages = endParams[2];

			priceChoice.setCurrent(indexOfEntry(priceSort, priceParams));
			cityChoice.setCurrent(indexOfEntry(city,
					cityChoice.getEntries()));
			brandChoice.setCurrent(indexOfEntry(brand,
					brandChoice.getEntries()));
			segmentChoice.setCurrent(indexOfEntry(segment,
					segmentChoice.getEntries()));
			mantissaChoice.setCurrent(indexOfEntry(mantissa,
					mantissaChoice.getEntries()));
			prestoreChoice.setCurrent(indexOfEntry(prestore,prestoreParams));
			// With no package entries, the package grid and its divider are hidden, which also
			// makes submitFilter send an empty package.
			if (packageChoice.getEntries() != null) {
				packages = TextUtils.isEmpty(packages) ? "不限" : packages;
				packageChoice.setCurrent(indexOfEntry(packages,packageChoice.getEntries()));
			} else {
				packageChoice.setVisibility(View.GONE);
				packageLine.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 获取choice应该显示的位置，未匹配时为0
	 */
	private int indexOfEntry(String value, CharSequence[] entries) {
		// Keeps the last matching index, so with entries ["a","b","b"] and value "b" the result is
		// 2. With no match it stays 0, the first entry.
		int current = 0;

		for (int i = 0, N = entries.length; i < N; i++) {
			if (value.equals(entries[i].toString())) {
				current = i;
			}
		}
		return current;

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_order:
			submitFilter();
			break;
		case R.id.btn_header_back:
			CalnenixDC.dcTrack("返回", new String[] {
					"WT.ev",
					"click",
					"WT.sys",
					"button",
					"WT.pagetitle",
					"号码筛选"
			});
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 提交筛选结果
	 */
	private void submitFilter() {
		String value;
		String endValue = "";
		// In the panic path endValue stays "" and value is only the city code, not a "#KP#"
		// string.
		if (fromPanic) {
			String city = cityChoice.getCurrentChoiceText();
			value = CommonUtils.nameToCode(city);
		} else {
			String city = cityChoice.getCurrentChoiceText();
			city = CommonUtils.nameToCode(city);
			// Position 0 of the brand, segment and mantissa grids is sent as an empty field, not
			// as its label text.
			String brand = brandChoice.getCurrentChoice() == 0 ? ""
					: brandChoice.getCurrentChoiceText();
			String segment = segmentChoice.getCurrentChoice() == 0 ? ""
					: segmentChoice.getCurrentChoiceText();
			String mantissa = mantissaChoice.getCurrentChoice() == 0 ? ""
					: mantissaChoice.getCurrentChoiceText();
			// Prestore and price send the param string at the selected position, not the displayed
			// text.
			String prestore = prestoreParams[prestoreChoice.getCurrentChoice()];
			// With city code c, brand b, segment s, mantissa m and prestore p, this gives
			// "#KP#c#KP#b#KP#s#KP#m#KP#p#KP##KP##KP#". Split on "#KP#", these fields sit at
			// indices 1 to 5, where fillChoices reads them.
			value = "#KP#" + city + "#KP#" + brand + "#KP#" + segment + "#KP#"
					+ mantissa + "#KP#" + prestore + "#KP##KP##KP#";
			String priceSort = priceParams[priceChoice.getCurrentChoice()];
			// A hidden package grid, or position 0 of it, sends an empty package field.
			String packages = packageChoice.getVisibility() == View.VISIBLE ? (packageChoice
					.getCurrentChoice() == 0 ? "" : packageChoice.getCurrentChoiceText()) : "";
			endValue = "#KP#" + priceSort + "#KP#" + packages;
		}

		Intent intent = new Intent();
		intent.putExtra(QUERY_VALUE, value);
		intent.putExtra(QUERY_END_VALUE, endValue);
		// The caller gets both strings under QUERY_VALUE and QUERY_END_VALUE, the same keys this
		// screen reads on start.
		setResult(RESULT_OK, intent);
		finish();
	}


	/**
	 * 页面销毁时，回收资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any load still running so that its callback does not act on a destroyed
		// activity.
		dataLoader.cancel();
	}

	/*********************************** 生命周期方法结束 ***********************************/
}
