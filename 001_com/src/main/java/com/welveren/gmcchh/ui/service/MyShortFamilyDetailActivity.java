/*
 * Shows a static "family network status" screen whose back button and confirm button both just
 * close it.
 */
package com.welveren.gmcchh.ui.service;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import base.BaseActivity;
import com.welveren.gmcchh.R;

/**
 * 家庭网情况
 */
public class MyShortFamilyDetailActivity extends BaseActivity implements OnClickListener {

    private TextView headerBackText;

    private TextView headerTitleText;

    private View confirmButton;

    private View headerBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_short_family_detail);
        initViews();
    }

    /**
     * The views are looked up and titled in this method, and both buttons get this activity as
     * their click listener; the page code matches the one MyShortActivity sets.
     */
    private void initViews() {
        headerTitleText = (TextView) findViewById(R.id.text_header_title);
        headerTitleText.setText("家庭网情况");
        headerBackButton = findViewById(R.id.btn_header_back);
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerBackText.setText("返回");
        headerBackButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
        pageCode = "GMCCAPP_001_010";
    }

    @Override
    public void onClick(View v) {
        // The two case labels share one body, so back and confirm behave the same; any other view
        // is ignored.
        switch (v.getId()) {
        case R.id.btn_header_back:
        case R.id.confirm_btn:
            finish();
            break;
        }
    }

}
