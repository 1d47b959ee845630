/*
 * Shows one service hall's name, address and service time from a SyleFenBean passed in the
 * launching intent. A header button flips a ViewSwitcher between its two children. initView runs
 * once from onCreate, reads the bean and parses its coordinates, and onClick handles back
 * navigation and the toggle.
 */
package com.welveren.gmcchh.ui.more;

import base.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SyleFenBean;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * @功能描述 : 营业厅详情页面
 */
public class SyleFenDetailActivity extends BaseActivity implements OnClickListener {
    /**
     * Callers must put a serializable SyleFenBean under this key. initView reads it without a
     * null check.
     */
    public static final String EXTRA_SERVICE_HALL = "syleFen";
    private LinearLayout backLayout;
    private TextView titleView;
    private TextView toggleTextView;
    private ViewSwitcher viewSwitcher;
    /** 气泡的view */
    View popView = null;
    private TextView bubbleTitleView;
    private TextView bubbleTextView;
    private TextView companyNameView;
    private TextView addressView;
    private TextView serviceTimeView;
    private ImageView mapImageView;
    SyleFenBean hall;
    /**
     * Both stay 0 unless their parse in initView succeeds.
     */
    private double longitude = 0;
    private double latitude = 0;
    LinearLayout detailLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_hall_detail);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                // The back tap is tracked with this page's title before the activity finishes.
                CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click", "WT.sys", "button",
                        "WT.pagetitle", "营业厅详情"});
                finish();
                break;
            case R.id.txtview_header_right:
                // Each tap flips the switcher between children 0 and 1 and sets the header text to
                // match the child now shown.
                if (viewSwitcher.getDisplayedChild() == 0) {
                    viewSwitcher.setDisplayedChild(1);
                    toggleTextView.setText("查看详情");
                } else {
                    viewSwitcher.setDisplayedChild(0);
                    toggleTextView.setText("查看地图");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化控件
     */
    public void initView() {
        TextView tv = ((TextView) findViewById(R.id.text_header_back));
        tv.setText("营业厅");
        backLayout = (LinearLayout) findViewById(R.id.btn_header_back);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.text_header_title);
        titleView.setText("营业厅详情");

        viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        // 点击地图上气泡的View
        popView = getLayoutInflater().inflate(R.layout.popview, null);
        bubbleTitleView = (TextView) popView.findViewById(R.id.map_bubbleTitle);
        bubbleTextView = (TextView) popView.findViewById(R.id.map_bubbleText);

        companyNameView = (TextView) findViewById(R.id.companyname);
        addressView = (TextView) findViewById(R.id.companyaddress);
        serviceTimeView = (TextView) findViewById(R.id.servicetime);
        detailLayout = (LinearLayout) findViewById(R.id.lin1);

        hall = (SyleFenBean) this.getIntent().getExtras()
                .getSerializable(EXTRA_SERVICE_HALL);
        companyNameView.setText(hall.getName());
        addressView.setText(hall.getAddress());
        // The service time is shown only when it is non-null, is not the literal text "null" and
        // is not empty. Otherwise the view keeps its layout text.
        if ((hall.getServerTime() != null) && !"null".equals(hall.getServerTime())
                && !"".equals(hall.getServerTime())) {
            serviceTimeView.setText(hall.getServerTime());
        }
        // Coordinates come from the bean's pointx and pointy strings. A missing or non-numeric
        // value shows a toast and sends an error event with the exception message. Any field not
        // yet parsed keeps 0, so a bad latitude still leaves a parsed longitude in place.
        try {
            longitude = Double.parseDouble(hall.getPointx());
            latitude = Double.parseDouble(hall.getPointy());
        } catch (Exception e) {
            ToastUtils.showToast("经纬度获取出错");
            CalnenixDC.dcTrack("营业厅详情", new String[]{"WT.err_type", e.getMessage(), "WT.sys",
                    "error"});
        }

    }

}
