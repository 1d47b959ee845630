/*
 * Lists the guide topics in a ListView with a header whose back title comes from the "back_title"
 * extra, defaulting to the home label. Item taps are handled by a FunctionItemClickListener bound
 * to this activity. The back button records an analytics event and finishes.
 */
package com.welveren.gmcchh.ui.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.Arrays;

import base.BaseActivity2;

/**
 * @ClassName com.welveren.gmcchh.ui.more.OperationsGuideActivity
 */
public class OperationsGuideActivity extends BaseActivity2 implements View.OnClickListener {
    private TextView headerTitleView;
    private TextView backTitleView;
    private LinearLayout backButton;
    private ListView functionList;

    /**
     * The array index is the list position, 0 to 4. OperationsDetailActivity maps positions 0 to 3
     * to page1 to page4 and any other value to page5, so reordering this array would change which
     * page a name opens, if positions are passed on.
     */
    String[] functionNames = {"购买手机流程", "购买号码卡流程", "购买产品流程", "订购优惠流程", "支付方式"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operations_guide);

        backButton = (LinearLayout) findViewById(R.id.btn_header_back);
        backButton.setOnClickListener(this);
        headerTitleView = (TextView) findViewById(R.id.text_header_title);
        backTitleView = (TextView) findViewById(R.id.text_header_back);
        String backTitle = getIntent().getStringExtra("back_title");
        // An extra that is missing or empty both show the home label.
        if (TextUtils.isEmpty(backTitle)) {
            backTitleView.setText("首页");
        } else {
            backTitleView.setText(backTitle);
        }

        headerTitleView.setText("操作指南");

        functionList = (ListView) findViewById(R.id.lstViewOperations);
        // Each row inflates operations_guid_item and writes its name into txtViewFunctionName.
        // Arrays.asList gives a fixed-size list backed by the array, so the adapter's add and
        // remove would throw.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                R.layout.operations_guid_item, R.id.txtViewFunctionName, Arrays.asList(functionNames));
        functionList.setAdapter(arrayAdapter);
        functionList.setOnItemClickListener(new FunctionItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                CalnenixDC.dcTrack("返回", new String[]{
                        "WT.ev", "click",
                        "WT.sys", "button",
                        "WT.pagetitle", "操作指南"
                });
                finish();
                break;
        }
    }
}
