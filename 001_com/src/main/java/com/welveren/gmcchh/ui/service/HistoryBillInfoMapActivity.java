/*
 * Shows one historical bill as a slice chart with a written breakdown. onCreate inflates the
 * layout and binds the header and amount views. It then reads the serialized bill from the
 * "billBean" extra and closes the screen if the extra is absent. showBillInfo parses six amount
 * strings through parseCost and hands them to a HistoryBillMapView added to the map container. It
 * then fills the total and each row with the amount and its share of the total. Parse and display
 * errors are reported through CalnenixDC.dcTrack and do not close the screen.
 */
package com.welveren.gmcchh.ui.service;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.HistoryBillBean;
import com.welveren.gmcchh.widget.HistoryBillMapView;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.text.DecimalFormat;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * 功能：基础功能 - 查看账单地图
 *
 */
public class HistoryBillInfoMapActivity extends base.BaseActivity implements
        android.view.View.OnClickListener {

    private RelativeLayout mapLayout;

    private TextView backText, collectionText, collectionPayText,
            communicationText, monthText, otherText, titleText, totalText,
            replenishText;

    private LinearLayout backButton;

    /**
     * Bill passed in by the caller; set once in onCreate and read only by showBillInfo, which runs
     * only when this is non-null.
     */
    private HistoryBillBean bill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_history_bill_info_map);
        // Views are bound before the bill is checked, so showBillInfo and parseCost can rely on
        // titleText and the amount views being set.
        initViews();

        bill = (HistoryBillBean) this.getIntent().getSerializableExtra(
                "billBean");
        if (bill == null) {
            finish();
        } else {
            showBillInfo();
        }
    }

    private void showBillInfo() {
        HistoryBillMapView mapView = new HistoryBillMapView(this);
        // Any exception while building the chart or the text is tracked with the current header
        // title, and the rest of the display is skipped.
        try {
            // 各项费用
            float mouthCost = parseCost(bill.getMouthCost()), communicationCost = parseCost(bill
                    .getCommunicationCost()), collectionCost = parseCost(bill
                    .getReplaceCost()), collectionPayCost = parseCost(bill
                    .getRepairCost()), replenishCost = parseCost(bill
                    .getFavorableCost()), otherCost = parseCost(bill
                    .getPaidCost());

            // Sum of the six parsed amounts; any field parseCost could not read counts as 0.
            float totalCost = mouthCost + communicationCost + collectionCost
                    + collectionPayCost + replenishCost + otherCost;

            mapView.setSliceValues(mouthCost, communicationCost, collectionCost,
                    collectionPayCost, replenishCost, otherCost);

            mapLayout.addView(mapView);

            titleText.setText(bill.getPeriod());
            // Prints the raw float sum, so a total of 100 shows as "100.0 元", while the rows below
            // always use two decimals.
            totalText.setText((mouthCost + communicationCost + collectionCost
                    + collectionPayCost + replenishCost + otherCost)
                    + " 元");

            // 百分比
            float allPercent = 100 / totalCost;
            // Float division by zero does not throw but yields Infinity, so a zero total is
            // replaced with 0 here and every row then shows 0.00%.
            if (totalCost == 0) {
                allPercent = 0;
            }

            // allPercent turns a cost into its share: with costs 50, 30 and 20 and the rest 0, the
            // total is 100, allPercent is 1, and the rows show 50.00%, 30.00% and 20.00%.
            DecimalFormat format = new DecimalFormat("0.00");
            monthText.setText(format.format(mouthCost) + " 元,  "
                    + format.format(allPercent * mouthCost) + "%");
            communicationText.setText(format.format(communicationCost) + " 元, "
                    + " " + format.format(allPercent * communicationCost) + "%");
            collectionText.setText(format.format(collectionCost) + " 元, "
                    + " " + format.format(allPercent * collectionCost) + "%");
            replenishText.setText(format.format(collectionPayCost) + " 元, "
                    + " " + format.format(allPercent * collectionPayCost) + "%");
            collectionPayText.setText(format.format(replenishCost) + " 元, "
                    + " " + format.format(allPercent * replenishCost) + "%");
            otherText.setText(format.format(otherCost) + " 元,  "
                    + format.format(allPercent * otherCost) + "%");

        } catch (Exception e) {
            CalnenixDC.dcTrack(titleText.getText().toString(), new String[]{"WT.err_type",
                e.getMessage(), "WT.sys",
                "error"});
            e.printStackTrace();
        }
    }

    /**
     * Turns one amount string into a float and returns 0 for null or malformed text, so one bad
     * field does not abort the whole bill; Float.parseFloat throws NullPointerException or
     * NumberFormatException in those cases. Parsing runs before showBillInfo sets the period
     * title, so the tracked name is whatever the header held at that point.
     */
    private float parseCost(String s) {
        float cost = 0f;
        try {
            cost = Float.parseFloat(s);
        } catch (Exception e) {
            CalnenixDC.dcTrack(titleText.getText().toString(), new String[]{"WT.err_type",
                e.getMessage(), "WT.sys",
                "error"});
            cost = 0f;
        }

        return cost;
    }

    private void initViews() {
        backText = (TextView) findViewById(R.id.text_header_back);
        backButton = (LinearLayout) findViewById(R.id.btn_header_back);
        titleText = (TextView) findViewById(R.id.text_header_title);
        backButton.setOnClickListener(this);

        // Container that receives the HistoryBillMapView built in showBillInfo.
        mapLayout = (RelativeLayout) findViewById(R.id.showMapLlyt);
        backText.setText("返回");

        totalText = (TextView) findViewById(R.id.all);
        monthText = (TextView) findViewById(R.id.month_txtview);
        communicationText = (TextView) findViewById(R.id.communication_txtview);
        collectionText = (TextView) findViewById(R.id.collection_txtview);
        replenishText = (TextView) findViewById(R.id.replenish_txtview);
        collectionPayText = (TextView) findViewById(R.id.collectionPay_txtview);
        otherText = (TextView) findViewById(R.id.other_txtview);
    }

    /**
     * 生成默认图表渲染器
     */
    protected DefaultRenderer createRenderer(int[] colors) {
        // Builds an achartengine renderer with fixed 15-point label and legend text, adding one
        // series renderer per entry in colors in the same order, so series renderer i gets
        // colors[i].
        DefaultRenderer renderer = new DefaultRenderer();

        renderer.setLabelsTextSize(15f);
        renderer.setLegendTextSize(15f);
        renderer.setMargins(new int[]{20, 30, 15, 0});

        for (int color : colors) {
            SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
            seriesRenderer.setColor(color);
            renderer.addSeriesRenderer(seriesRenderer);
        }

        return renderer;
    }

    /**
     * 生成图表数据
     */
    protected CategorySeries createSeries(String title, String[] titles,
                                          double[] values) {
        // Pairs values[k] with titles[k]; titles must have at least as many entries as values, or
        // the lookup throws ArrayIndexOutOfBoundsException.
        CategorySeries series = new CategorySeries(title);

        int k = 0;
        for (double value : values) {
            series.add(titles[k], value);
            k++;
        }

        return series;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                // Tracked as a click on the history bill chart page before the screen closes.
                CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click",
                    "WT.sys", "button", "WT.pagetitle",
                    "历史账单地图"});
                finish();
                break;
            default:
                break;
        }
    }

}
