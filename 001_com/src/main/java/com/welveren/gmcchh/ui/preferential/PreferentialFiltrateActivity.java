/*
 * Filter screen that preselects a city, and optionally a brand and a type, from a "filtrate" extra
 * split on "#KP#". When the order button is tapped, it returns the chosen city as
 * EXTRA_QUERY_VALUE with RESULT_OK. The brand and type grids and their labels are hidden when the
 * views are built. loadTypes uses the loader that initLoader builds, and the selectedType saved
 * during initViews is reapplied when setTypeEntries fills the type grid.
 */
package com.welveren.gmcchh.ui.preferential;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.PreferentialTypeDao;
import com.welveren.gmcchh.core.beans.FilterOptionBean;
import com.welveren.gmcchh.util.LoadingViewHelper;
import com.welveren.mobile.util.LogUtils;
import com.welveren.gmcchh.widget.SigleChoiceGridLayout;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.List;

import base.BaseActivity;

public class PreferentialFiltrateActivity extends BaseActivity implements View.OnClickListener {
	public static final String EXTRA_QUERY_VALUE = "query_value";
	private TextView backText;
	private View backButton;
	TextView titleText;
	private String title = "筛选";
	private Button orderButton;
	private SigleChoiceGridLayout cityGrid;
	private LinearLayout container;
	private View loadingView;
	private View emptyView;
	LoadingViewHelper loader;
	private TextView brandText;
	private TextView typeText;
	private SigleChoiceGridLayout brandGrid;

	private SigleChoiceGridLayout typeGrid;

    private String selectedType = "";
	List<FilterOptionBean> brandList;
	/**
	 * Selects entry 0 first. If a type was preselected, it counts entries in brandList until a
	 * name matches. Example: names [A, B, C] with selectedType "B" give index 1; with no match the
	 * index equals the list size.
	 */
	void setTypeEntries(String[] types) {
		typeGrid.setEntries(types);
		typeGrid.setCurrent(0);
		typeGrid.invalidate();
		// Only the three-part "filtrate" case in initViews sets selectedType.
		if (!TextUtils.isEmpty(selectedType)) {
			if (brandList != null) {
				int indexType = 0;
				for (FilterOptionBean filterOptionBean : brandList) {
					if (filterOptionBean.getName().equals(selectedType)) {
						break;
					}
					indexType++;
				}
				typeGrid.setCurrent(indexType);
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CalnenixDC.dcTrack("发现-优惠", new String[]{"WT.rh_cgn", "发现", "WT.ev", "view", "WT.sys","screen"});
		setContentView(R.layout.activity_preferential_filtrate);
		initViews();
	}

	private void initLoader() {
		loadingView = findViewById(R.id.loading_spinner);
		emptyView = findViewById(R.id.notDataLlyt);
		// Uses container, which initViews assigns, so this must run after initViews.
		loader = new LoadingViewHelper(this.container, this.emptyView, this.loadingView, new FiltrateRetryListener(this));
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.text_header_title);
		backText = (TextView) findViewById(R.id.text_header_back);
		brandText = (TextView) findViewById(R.id.tvBrand);
		brandText.setVisibility(View.GONE);
		typeText = (TextView) findViewById(R.id.tvType);
		typeText.setVisibility(View.GONE);
		backButton = findViewById(R.id.btn_header_back);
		titleText.setText(title);
		String backTitle = getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle)) {
			backText.setText(R.string.preferential_info);
		} else {
			backText.setText(backTitle);
		}
		orderButton = (Button) findViewById(R.id.btn_order);
		cityGrid = (SigleChoiceGridLayout) findViewById(R.id.preferential_choice_city);

		brandGrid = (SigleChoiceGridLayout) findViewById(R.id.preferential_choice_brand);
		brandGrid.setVisibility(View.GONE);

		typeGrid = (SigleChoiceGridLayout) findViewById(R.id.preferential_type);
		typeGrid.setVisibility(View.GONE);
		orderButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		container = (LinearLayout) findViewById(R.id.preferentialLlyt);

		String[] strCity = getResources().getStringArray(R.array.city_name_all);

		String[] strType = getResources().getStringArray(R.array.number_brand);
		// The extra holds a "#KP#"-separated string, not an Intent.
		String intent = getIntent().getStringExtra("filtrate");

		if (!TextUtils.isEmpty(intent)) {
			// Example: "cityName#KP#2#KP#typeName" gives three parts: the city is matched against
			// city_name_all, "2" goes through toBrandName and is matched against number_brand, and
			// the type name is saved for setTypeEntries. An unmatched value leaves its grid
			// unchanged.
			String[] arr = intent.split("#KP#");
			LogUtils.info("test", intent);

			// With more than three parts, the default branch preselects nothing.
			switch (arr.length) {
			case 1:// 选择地区
				for (int i = 0; i < strCity.length; i++) {
					if (strCity[i].equals(arr[0])) {
						cityGrid.setCurrent(i);
						break;
					}
				}
				break;
			case 2:// 选择地区、品牌
			{
				// 选择地区
				for (int i = 0; i < strCity.length; i++) {
					if (strCity[i].equals(arr[0])) {
						cityGrid.setCurrent(i);
						break;
					}
				}
				// 选择品牌
				String c = toBrandName(arr[1]);
				for (int j = 0; j < strType.length; j++) {
					if (strType[j].equals(c)) {
						brandGrid.setCurrent(j);
						break;
					}
				}
			}
				break;
			case 3:// 选择地区、品牌、类型
			{
				// 选择地区
				for (int i = 0; i < strCity.length; i++) {
					if (strCity[i].equals(arr[0])) {
						cityGrid.setCurrent(i);
						break;
					}
				}
				// 选择品牌
				String c = toBrandName(arr[1]);
				for (int j = 0; j < strType.length; j++) {
					if (strType[j].equals(c)) {
						brandGrid.setCurrent(j);
						break;
					}
				}

				// 选择类型
				selectedType = arr[2];
			}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * loader must already be built by initLoader, because showLoading is called on it.
	 */
	void loadTypes() {
		PreferentialTypeDao task = new PreferentialTypeDao();
		loader.showLoading();
		task.queryTypes(new FirstTypeResponseCallback(this, task));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click", "WT.sys","button", "WT.pagetitle","优惠筛选"});
			finish();
			break;
		case R.id.btn_order:
			submitFilter();
			break;
		}
	}

	private void submitFilter() {
		String query = null;
		// Choice 0 is returned as "全省" instead of the grid's own text.
		if (cityGrid.getCurrentChoice() == 0) {
			query = "全省";
		} else {
			query = cityGrid.getCurrentChoiceText();
		}
		Intent intent = new Intent();
		intent.putExtra(EXTRA_QUERY_VALUE, query);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Maps the codes "1", "2" and "3" to brand names so they can match the number_brand array; any
	 * other value, including null or empty, is returned unchanged.
	 */
	private static String toBrandName(String c) {
		if (!TextUtils.isEmpty(c)) {

			if (c.equals("1")) {
				c = "全球通";
			} else if (c.equals("2")) {
				c = "动感地带";
			} else if (c.equals("3")) {
				c = "神州行";
			}

		}

		return c;
	}

}
