/*
 * Lets the user pick one city and one brand from two single-choice grids, preselecting the values
 * passed in the intent. Confirming returns the chosen texts as a RESULT_OK result under the same
 * "product_city" and "product_brand" keys it reads, so the caller can pass them back on its next
 * launch. Back finishes without setting a result.
 */
package com.welveren.gmcchh.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.SigleChoiceGridLayout;
import com.calnenix.mobile.analytics.CalnenixDC;

import base.BaseActivity;

/**
 * 筛选品牌地市
 */

public class ProductFiltrateActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_QUERY_VALUE = "query_value";
    private TextView titleText;
    private TextView backText;
    private View backButton;
    private String defaultTitle = "筛选";
    private String backTitle;

    private SigleChoiceGridLayout cityChoice;
    private SigleChoiceGridLayout brandChoice;
    private CharSequence[] cityEntries;
    private CharSequence[] brandEntries;
    /**
     * The intent values overwrite these defaults and may be null when the caller omits them.
     * indexOfValue handles that case.
     */
    private String selectedCity = "";
    private String selectedBrand = "";
    private Button confirmButton;
    private TextView brandTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_filtrate);
        readIntent();
        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        backTitle = intent.getStringExtra("back_title");
        backTitle = backTitle == null ? "产品区" : backTitle;
        selectedCity = intent.getStringExtra("product_city");
        selectedBrand = intent.getStringExtra("product_brand");
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.text_header_title);
        brandTitleView = (TextView) findViewById(R.id.number_tvBrandTitle);
        backText = (TextView) findViewById(R.id.text_header_back);
        backButton = findViewById(R.id.btn_header_back);
        titleText.setText(defaultTitle);
        backText.setText(backTitle);// 设置返回按钮文字为上一页的标题
        confirmButton = (Button) findViewById(R.id.btn_order);
        cityChoice = (SigleChoiceGridLayout) findViewById(R.id.number_choice_city);
        brandChoice = (SigleChoiceGridLayout) findViewById(R.id.number_choice_brand);
        // The choices come from the grids' own entries, and the incoming values are matched
        // against their text to find which cell to select.
        cityEntries = cityChoice.getEntries();
        brandEntries = brandChoice.getEntries();
        cityChoice.setCurrent(indexOfValue(selectedCity, cityEntries));
        brandChoice.setCurrent(indexOfValue(selectedBrand, brandEntries));
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Returns the position whose entry text equals value, or 0 when value is null, empty or not
     * found, so the first entry is selected by default. With entries A, B, C and value "C" it
     * returns 2. The loop does not stop at the first match, so a duplicated entry resolves to its
     * last position.
     */
    private int indexOfValue(String value, CharSequence[] entries) {
        int index = 0;
        if (!TextUtils.isEmpty(value)) {
            for (int i = 0, count = entries.length; i < count; i++) {
                if (value.equals(entries[i].toString())) {
                    index = i;
                }
            }
        }
        return index;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_order:
                submitSelection();
                break;
            case R.id.btn_header_back:
                CalnenixDC
                        .dcTrack("返回", new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "产品筛选" });
                finish();
                // 返回
                break;
        }
    }

    private void submitSelection() {
        // The chosen texts replace the fields and are tracked as "city:brand" before being
        // returned.
        selectedCity = cityChoice.getCurrentChoiceText();
        selectedBrand = brandChoice.getCurrentChoiceText();
        CalnenixDC.dcTrack("产品筛选页", new String[] { "WT.rh_cgn", "商城", "WT.rh_cgs", "产品区", "WT.ev", "view", "WT.sys",
                "screen", "WT.select", selectedCity + ":" + selectedBrand });
        Intent intent = new Intent();
        intent.putExtra("product_city", selectedCity);
        intent.putExtra("product_brand", selectedBrand);
        setResult(RESULT_OK, intent);
        finish();
    }

}
