/*
 * Draws a bar chart of monthly balances for the bill list passed in the "list" extra. onCreate
 * must call initHeader before initChartLayout, because initHeader binds the chart container and
 * replaces scale with the screen-width ratio that every renderer text size uses. buildChartView
 * places bill i at x = 2(i+1) and uses each parsed month balance as that bar's height. It also
 * rounds the y-axis top up, labels each bar with its period, and hands the dataset and renderer to
 * ChartFactory. The resulting view is measured and laid out at once inside the container.
 */
package com.welveren.gmcchh.ui.service;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.HistoryBillBean;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * 功能：基础功能 - 历史账单图表
 *
 */
public class HistoryBillListMapActivity extends base.BaseActivity implements
		android.view.View.OnClickListener {

	private TextView backText, titleText;
	private LinearLayout backButton;
	private ArrayList<HistoryBillBean> bills;
	private LinearLayout chartLayout;
	/**
	 * Bar x positions 2, 4, 6 …, one per bill, filled in buildChartView.
	 */
	private double[] values;

	// 柱状图颜色
	private int[] colors = new int[] { Color.rgb(0, 176, 225) };

	// 自适应分辨率
	private float scale = 480;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_history_bill_list_map);

		bills = (ArrayList<HistoryBillBean>) getIntent().getSerializableExtra(
				"list");

		initHeader();
		initChartLayout();
	}

	private void initHeader() {
		backText = (TextView) findViewById(R.id.text_header_back);
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		titleText = (TextView) findViewById(R.id.text_header_title);

		backText.setText(R.string.service_history_bill_title);
		titleText.setText(R.string.service_history_bill_list_map_title);
		backButton.setOnClickListener(this);
		chartLayout = (LinearLayout) findViewById(R.id.showMapLlyt);

		// The float casts keep the fraction, so 540 / 480 gives 1.125 rather than 1.
		scale = (float) this.getWindowManager().getDefaultDisplay().getWidth()
				/ (float) 480;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click", "WT.sys",
					"button", "WT.pagetitle", "历史账单图表" });
			finish();
			break;
		default:
			break;
		}
	}

	private void initChartLayout() {

		// Clears any earlier content so the container holds only the new chart.
		chartLayout.removeAllViews();

		chartLayout.addView(buildChartView());

		// 预先测量并布局图表容器
		chartLayout.setDrawingCacheEnabled(true);
		// Measuring with UNSPECIFIED lets the container take the chart's own size, and layout then
		// places it at that size from the origin, so it has real dimensions before the first
		// normal layout pass.
		chartLayout.measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		chartLayout.layout(0, 0, chartLayout.getMeasuredWidth(),
				chartLayout.getMeasuredHeight());

	}

	private View buildChartView() {
		String[] titles = new String[] { "话费消费信息" };
		values = new double[bills.size()];
		List<double[]> xValues = new ArrayList<double[]>();

		int y = 2;
		// 下标不重置，x 坐标只在第一轮填充为 2, 4, 6 ...
		int index = 0;
		for (int n = 0; n < bills.size(); n++) {
			for (; index < bills.size(); index++) {
				values[index] = y;
				y = y + 2;
			}
			// Each round adds the same array, so with three bills xValues holds one {2, 4, 6}
			// array three times; only its first entry is read, since createDataset walks titles,
			// which has one element.
			xValues.add(values);
		}

		List<double[]> yValues = new ArrayList<double[]>();
		double[] yValue = new double[bills.size()];
		double[] yValue2 = new double[bills.size()];

		for (int n = 0; n < bills.size(); n++) {
			// Double.parseDouble throws on a null or non-numeric balance and nothing here catches
			// it, so the exception leaves onCreate. yValue2 is a separate copy, so the sort below
			// does not reorder the plotted heights.
			yValue[n] = Double.parseDouble(bills.get(n).getMouthBalance());
			yValue2[n] = Double.parseDouble(bills.get(n).getMouthBalance());

		}

		yValues.add(yValue);

		// 计算最大值

		for (int y2 = 1; y2 <= yValue2.length; y2++) {
			for (int y3 = 0; y3 < yValue2.length - 1; y3++) {
				if (yValue2[y3] > yValue2[y3 + 1]) {
					double num = yValue2[y3];
					yValue2[y3] = yValue2[y3 + 1];
					yValue2[y3 + 1] = num;
				}
			}
		}
		double yMaxValue = yValue2[(yValue2.length - 1)];

		// A maximum that is not a multiple of 60 is raised well above it: 125.5 gives (int)(125.5
		// / 60) = 2, plus 10 is 12, times 60 is 720. A maximum of exactly 120 stays 120.
		if (yMaxValue % 60 != 0) {
			yMaxValue = (int) (yMaxValue / 60) + 10;
			yMaxValue = yMaxValue * 60;
		}

		// 设置图表渲染器，参数为柱状图颜色数组
		XYMultipleSeriesRenderer renderer = createRenderer(colors);

		// 设置x轴不显示文字
		renderer.setXLabels(0);

		// 设置图表标题样式 图表标题，x轴标题，y轴标题，x轴最小刻度，x轴最大刻度，y轴最小刻度，y轴最大刻度，坐标轴颜色，标签颜色
		setupChart(renderer, "最近" + bills.size() + "个月话费信息", "", "(单位/元)", 0.5,
				10.5, 0, yMaxValue, Color.rgb(7, 176, 225),
				Color.rgb(7, 176, 225));
		// 设置y轴刻度个数
		renderer.setYLabels(5);
		// 设置显示网格
		renderer.setShowGrid(true);
		// 设置图表边距
		renderer.setMargins(new int[] { 30, 20, 50, 10 });
		// 显示柱状图数值
		renderer.setDisplayChartValues(true);
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabelsAlign(Paint.Align.CENTER);
		// 设置柱间距
		renderer.setBarSpacing(1);

		// Text labels sit at the same 2, 4, 6 … positions as the bars, and setXLabels(0) hides the
		// numeric ticks, so each bar shows only its period.
		float labelX = 2;
		for (int i = 0; i < bills.size(); i++) {

			renderer.addTextLabel(labelX, bills.get(i).getPeriod());
			labelX = labelX + 2;
		}

		// 设置数值文字大小
		renderer.setChartValuesTextSize(scale * 16);

		renderer.setZoomEnabled(false, false);
		renderer.setPanEnabled(false, false);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setXLabelsColor(Color.parseColor("#929292"));
		renderer.setYLabelsColor(0, Color.parseColor("#929292"));

		XYMultipleSeriesDataset dataset = createDataset(titles, xValues,
				yValues);

		return ChartFactory.getBarChartView(this, dataset, renderer, null);
	}

	/**
	 * Text sizes follow the width ratio, and one series renderer is added per color, matching the
	 * single series that createDataset builds.
	 */
	protected XYMultipleSeriesRenderer createRenderer(int[] colors) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

        renderer.setLabelsTextSize(scale*16f);
        renderer.setLegendTextSize(scale*16f);
        renderer.setAxisTitleTextSize(scale*16f);
        renderer.setChartTitleTextSize(scale*24f);
		for (int color : colors) {
			SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
			seriesRenderer.setColor(color);
			renderer.addSeriesRenderer(seriesRenderer);
		}

		return renderer;
	}

	protected XYMultipleSeriesDataset createDataset(String[] titles,
			List<double[]> xValues, List<double[]> yValues) {

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// Builds one XYSeries per title from xValues.get(i) and yValues.get(i); the y array's
		// length sets the point count, so each x array must be at least that long.
		int length = titles.length;

		for (int i = 0; i < length; i++) {
			XYSeries series = new XYSeries(titles[i]);
			double[] yV = yValues.get(i);
			double[] xV = xValues.get(i);
			int seriesLength = yV.length;

			for (int k = 0; k < seriesLength; k++) {
				series.add(xV[k], yV[k]);
			}

			dataset.addSeries(series);
		}

		return dataset;
	}

	/**
	 * Copies titles, axis bounds and colors onto the renderer; axixColor colors the axes and
	 * labelColor the labels.
	 */
	protected void setupChart(XYMultipleSeriesRenderer renderer, String title,
			String xTitle, String yTitle, double xMin, double xMax,
			double yMin, double yMax, int axixColor, int labelColor) {

		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axixColor);
		renderer.setLabelsColor(labelColor);
	}
}
