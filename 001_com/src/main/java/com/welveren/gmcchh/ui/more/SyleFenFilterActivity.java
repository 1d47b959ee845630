/*
 * Lets the user pick one city from a single-choice grid and returns the chosen city's text to the
 * caller as the activity result. onCreate must call initViews before initCityCodes, because
 * initCityCodes uses the grid to preselect the city passed in the "area" extra. Submitting returns
 * RESULT_OK with the choice under EXTRA_QUERY_VALUE, and the back button finishes without setting
 * a result.
 */
package com.welveren.gmcchh.ui.more;

import base.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.SigleChoiceGridLayout;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.HashMap;
import java.util.Map;

public class SyleFenFilterActivity extends BaseActivity implements OnClickListener {
    private TextView titleView;
    private View backButton;
    private String pageTitle = "筛选";
    private Button filterButton;
    /**
     * Result extra key that SyleFenActivity.onActivityResult reads.
     */
    public static final String EXTRA_QUERY_VALUE = "query_value";
    private TextView backTextView;
    private String[] cityNames;
    private String selectedCity;
    private SigleChoiceGridLayout cityGrid;
    /**
     * Maps each city name to its position in the grid, from 0 to 20.
     */
    private Map<String, Integer> cityCodes = new HashMap<String, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_hall_filter);
        initViews();
        initCityCodes();
    }

    /**
     * 初始化城市编号
     */
    private void initCityCodes() {
        cityCodes.put("广州", 0);
        cityCodes.put("深圳", 1);
        cityCodes.put("东莞", 2);
        cityCodes.put("珠海", 3);
        cityCodes.put("佛山", 4);
        cityCodes.put("汕头", 5);
        cityCodes.put("中山", 6);
        cityCodes.put("茂名", 7);
        cityCodes.put("梅州", 8);
        cityCodes.put("惠州", 9);
        cityCodes.put("汕尾", 10);
        cityCodes.put("阳江", 11);
        cityCodes.put("揭阳", 12);
        cityCodes.put("江门", 13);
        cityCodes.put("韶关", 14);
        cityCodes.put("肇庆", 15);
        cityCodes.put("湛江", 16);
        cityCodes.put("河源", 17);
        cityCodes.put("清远", 18);
        cityCodes.put("云浮", 19);
        cityCodes.put("潮州", 20);
        // 设置当前选择的城市
        cityGrid.setCurrent(cityCodes.get(getIntent().getStringExtra("area")));
    }

    private void initViews() {
        TextView tv = ((TextView) findViewById(R.id.text_header_back));
        tv.setText("营业厅");
        titleView = (TextView) findViewById(R.id.text_header_title);
        backButton = findViewById(R.id.btn_header_back);
        titleView.setText(pageTitle);
        filterButton = (Button) findViewById(R.id.btn_filter);
        cityGrid = (SigleChoiceGridLayout) findViewById(R.id.service_hall_choice_city);
        filterButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click", "WT.sys", "button",
                        "WT.pagetitle", "筛选"});
                // No result is set here, so the caller receives Activity.RESULT_CANCELED and keeps
                // its current city.
                finish();
                break;
            case R.id.btn_filter:
                submitFilter();
                break;
        }
    }

    /**
     * 提交筛选业务大厅的查询
     */
    private void submitFilter() {
        Intent data = new Intent();
        // The grid's current choice text is returned as it is, and SyleFenActivity ignores it when
        // it is empty.
        data.putExtra(EXTRA_QUERY_VALUE, cityGrid.getCurrentChoiceText());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

}
