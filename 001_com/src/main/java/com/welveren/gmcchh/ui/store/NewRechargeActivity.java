/*
 * Hosts the discounted recharge screen. A ViewPager of fragments from RechargePagerAdapter has a
 * tab strip and a red underline indicator, both bound to the same pager. A header back button
 * finishes the activity, and the back label comes from the caller's back_title extra.
 */
package com.welveren.gmcchh.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.thirdparty.tabindicator.RedUnderlinePageIndicator;
import com.welveren.gmcchh.thirdparty.tabindicator.TabPageIndicator;

import adapter.RechargePagerAdapter;
import base.BaseActivity2;

/**
 * 优惠充值
 *
 */
public class NewRechargeActivity extends BaseActivity2 implements View.OnClickListener  {
    /**
     * 标题栏
     */
    private TextView headerTitle;
    /**
     * 返回按钮
     */
    private View headerBackButton;
    /**
     * viewPage的适配器
     */
    private RechargePagerAdapter pagerAdapter;
    private RedUnderlinePageIndicator underlineIndicator;
    private TextView headerBack;
    private String backTitle;// 顶部返回按钮
    private ViewPager viewPager;// 页面切换导航器
    private Intent rechargeIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_recharge);
        // initViews() runs first because initData() writes into the header views that initViews()
        // looks up.
        initViews();
        initData();
    }


    /**
     * 初始化页面组件
     */
    private void initViews() {
        headerTitle = (TextView) findViewById(R.id.text_header_title);
        headerBackButton = findViewById(R.id.btn_header_back);
        headerBackButton.setOnClickListener(this);
        headerBack = (TextView) findViewById(R.id.text_header_back);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        headerTitle.setText("优惠充值");
        backTitle = this.getIntent().getStringExtra("back_title");
        // Defaults to 返回 when no back_title is passed.
        backTitle = backTitle == null ? "返回" : backTitle;
        headerBack.setText(this.backTitle);

        viewPager = (ViewPager) findViewById(R.id.viewPage);
        pagerAdapter = new RechargePagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        underlineIndicator = (RedUnderlinePageIndicator) findViewById(R.id.underline_indicator);
        underlineIndicator.setViewPager(viewPager);
        // Fading is turned off, so the underline stays drawn.
        underlineIndicator.setFades(false);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // The tab indicator passes page changes on to the underline indicator, so both follow the
        // same pager.
        indicator.setOnPageChangeListener(underlineIndicator);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                finish();
                break;

            default:
                break;
        }
    }



}
