package com.welveren.gmcchh.ui.store;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welveren.gmcchh.R;

import base.BaseActivity;

/**
 * 提交失败页：返回文字取自"activityTitle"，点击返回关闭
 */
public class SubmitFailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_fail);
        TextView backText = (TextView) findViewById(R.id.text_header_back);
        String title = getIntent().getStringExtra("activityTitle");
        backText.setText(title == null ? "返回" : title);
        backText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
