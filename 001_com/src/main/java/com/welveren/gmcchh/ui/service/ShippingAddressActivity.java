/*
 * Shows the user's shipping addresses in a list loaded by ShippingAddressListDao. The request
 * starts during onCreate and ShippingAddressCallback gets this activity to show its result, while
 * the reload button repeats the same request. Tapping a row passes that row's ReceiptAddressInfo
 * under ADDRESS_EXTRA_KEY to the detail page.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ShippingAddressInfoBean;
import com.welveren.gmcchh.core.daos.ShippingAddressListDao;
import com.welveren.mobile.util.IntentRouter;
import adapter.ShippingAddressAdapter;
import base.BaseActivity;

/**
 * 收货地址
 *
 */
public class ShippingAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key shared with ShippingAddressDetailActivity, which reads the address back from it.
     */
    public static final String ADDRESS_EXTRA_KEY = "address_bean";

    /**
     * Loading, reload, list and no-data views are not private, so the callback can switch them.
     */
    View loadingContainer;
    TextView reloadMessage;
    View reloadButton;
    ListView addressListView;
    RelativeLayout noDataLayout;

    ShippingAddressInfoBean addressInfo;
    ShippingAddressAdapter addressAdapter;
    private ShippingAddressListDao addressDao;

    private View headerBackView;
    private TextView headerTitle;
    private TextView headerBackText;
    private String backTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address_layout);
        initHeader();
        initViews();
        initAdapter();
        bindListeners();
    }

    private void initHeader(){
        headerBackView = findViewById(R.id.btn_header_back);
        headerTitle = (TextView) findViewById(R.id.text_header_title);
        headerTitle.setText("收货地址");
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        backTitle = getIntent().getStringExtra("back_title");
        // isEmpty covers both a missing extra and an empty string, and both show "返回".
        if (TextUtils.isEmpty(backTitle)) {
            backTitle = "返回";
        }
        headerBackText.setText(backTitle);
    }

    private void initViews() {
        loadingContainer = findViewById(R.id.loading_container);
        reloadMessage = (TextView) findViewById(R.id.reload_message);
        reloadButton = findViewById(R.id.txt_reload);
        addressListView = (ListView) findViewById(R.id.address_lv);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_rl);
    }

    private void initAdapter(){
        // Starts empty. Clicks read the adapter's row at the tapped position, defaults first.
        addressInfo = new ShippingAddressInfoBean();
        // The DAO and adapter must exist before loadAddresses, which runs at the end of this
        // method.
        addressDao = new ShippingAddressListDao();
        addressAdapter = new ShippingAddressAdapter(this);
        addressListView.setAdapter(addressAdapter);
        // pageCode is inherited from BaseActivity; the detail page uses the same value.
        pageCode = "GMCCAPP_001_033";
        // The first request starts before bindListeners, so the reload button has its listener
        // only once onCreate finishes.
        loadAddresses();
    }

    private void bindListeners(){
        headerBackView.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        addressListView.setOnItemClickListener(new AddressItemClickListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The reload button repeats the list request, and the header back button behaves like
            // the system back key.
            case R.id.txt_reload:
                loadAddresses();
                break;
            case R.id.btn_header_back:
                onBackPressed();
                break;
        }
    }

    private void loadAddresses(){
        // Shows the loading view and hides the reload and no-data views before each request, so a
        // retry starts from a clean state.
        loadingContainer.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

        addressDao.loadData(new ShippingAddressCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the DAO once the activity is destroyed.
        if (addressDao != null) {
            addressDao.clear();
        }
    }

    // 地址列表项点击事件
    private class AddressItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
            // The detail page is reached by its action string.
            Intent intent = new Intent("com.welveren.gmcchh.ShippingAddressDetailActivity");
            // The adapter lists defaults first, so the row is taken from it, not from the reply.
            intent.putExtra(ADDRESS_EXTRA_KEY, (ShippingAddressInfoBean.ReceiptAddressInfo) addressAdapter.getItem(position));
            // The intent starts through the shared IntentRouter with true as its last argument, as
            // the other pages here do for browser pages.
            IntentRouter.getInstance().startGuardedIntent(ShippingAddressActivity.this, intent, true);
        }
    }
}
