/*
 * Shows one shipping address received from ShippingAddressActivity and asks
 * ShippingAddressDetailDao for its details by area id. ShippingAddressDetailCallback gets this
 * activity so the reply can fill the name, phone, area and address fields, and the reload button
 * repeats the request.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ShippingAddressInfoBean;
import com.welveren.gmcchh.core.daos.ShippingAddressDetailDao;
import com.welveren.mobile.util.CommonUtils;
import base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 收货地址详情
 * 
 */
public class ShippingAddressDetailActivity extends BaseActivity implements View.OnClickListener {

    View loadingContainer;
    View reloadButton;
    LinearLayout addressDetailLayout;
    TextView nameText;
    TextView phoneText;
    TextView areaText;
    TextView addressText;

    /**
     * Address passed in by the list page; the request only runs when it is present.
     */
    ShippingAddressInfoBean.ReceiptAddressInfo addressInfo;

    private ShippingAddressDetailDao detailDao;
    private View headerBackView;
    private TextView headerTitle;
    private TextView headerBackText;
    private String backTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address_details);
        initHeader();
        initViews();
        initData();
        bindListeners();
    }

    private void initHeader() {
        headerBackView = findViewById(R.id.btn_header_back);
        headerTitle = (TextView) findViewById(R.id.text_header_title);
        headerTitle.setText("收货地址");
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        backTitle = getIntent().getStringExtra("back_title");
        // A null or empty back title falls back to "返回".
        if (TextUtils.isEmpty(backTitle)) {
            backTitle = "返回";
        }
        headerBackText.setText(backTitle);
    }

    private void initViews() {
        addressDetailLayout = (LinearLayout) findViewById(R.id.addressDetail_ll);
        loadingContainer = findViewById(R.id.loading_container);
        reloadButton = findViewById(R.id.txt_reload);
        nameText = (TextView) findViewById(R.id.name_tv);
        phoneText = (TextView) findViewById(R.id.phone_tv);
        areaText = (TextView) findViewById(R.id.area_tv);
        addressText = (TextView) findViewById(R.id.address_tv);
    }

    private void initData() {
        // The DAO is created before the request below can use it.
        detailDao = new ShippingAddressDetailDao();

        // Same page code as the address list page.
        pageCode = "GMCCAPP_001_033";

        Intent intent = getIntent();
        addressInfo = (ShippingAddressInfoBean.ReceiptAddressInfo) intent.getSerializableExtra(ShippingAddressActivity.ADDRESS_EXTRA_KEY);
        // With no address extra, no request is sent, and the views stay in their layout defaults.
        if (addressInfo != null) {
            loadAddressDetail();
        }
    }

    private void bindListeners() {
        headerBackView.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.txt_reload:
            loadAddressDetail();
            break;
        case R.id.btn_header_back:
            onBackPressed();
            break;
        }
    }

    private void loadAddressDetail() {
        // Shows loading and hides the reload button before each try.
        loadingContainer.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<String, Object>();
        // The address's area id is the only request parameter, and the DAO's cacheKey is built
        // from it.
        params.put("areaId", addressInfo.getAreaId());
        detailDao.cacheKey = CommonUtils.toJsonString(params);
        detailDao.loadData(new ShippingAddressDetailCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the DAO once the activity is destroyed.
        if (detailDao != null) {
            detailDao.clear();
        }
    }
}
