/*
 * Renders one data-usage card as a FrameLayout. The bean constructor picks one Flows entry,
 * inflates the card layout and styles it by the entry's type code ("1", "2" or "3") and a state
 * string ("0" or "1"). Types "1" and "3" draw a wave filled to the remaining-share percentage.
 * Type "2" draws a donut with one sector per sub-item, its sweep proportional to that item's
 * remaining megabytes. Amount strings with units G/GB, K/KB or B are converted to MB before any
 * ratio is taken, and binding also stores the remaining amount on the application-wide user info.
 * Taps open a detail, optimization or web screen depending on the view tapped and the state.
 */
package com.welveren.gmcchh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.FlowNewTypeBean;
import com.welveren.gmcchh.core.beans.Flows;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationBean;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.LogUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Description: 流量大卡FrameLayout
 * 
 */

public class FlowFrameLayout extends FrameLayout implements View.OnClickListener {
	/**
	 * Type codes compared with Flows.type through TextUtils.equals, so a null type matches none of
	 * them.
	 */
	private static final String TYPE_OTHER = "3";
	private static final String TYPE_NORMAL = "1";
	private static final String TYPE_DIRECTED = "2";
	private WaveView2 waveView;
	private ImageView problemIcon;

	private DonutView donutView;
	private TextView flowTypeTv;
	private TextView leavingsCountTv, flowCenterTv, usedResCountTv;
	private ImageView locationIcon;
	private Flows flows;
	/**
	 * "0" means a package is ordered and "1" means not opened; any other value leaves the state
	 * styling untouched.
	 */
	private String flowState = "";
	private Context context;
	private FrameLayout itemView = null;
	/**
	 * Taken from the bean's showDefault; when true, initLayout overwrites the bound values with
	 * "--M" placeholders after binding.
	 */
	private boolean showDetail;

	/**
	 * This and the two-argument constructor never set context or flows and never inflate the card.
	 * Only the four-argument constructor builds the views that stopWave, showEmptyState and
	 * onClick rely on.
	 */
	public FlowFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FlowFrameLayout(Context context, FlowNewTypeBean flowTypeBean, int index, String state) {
		super(context);
		this.context = context;
		showDetail = flowTypeBean.showDefault;
		// index must be a valid position in flowList whenever the list is non-empty. An empty or
		// missing list leaves flows null, and the card then shows only the state styling.
		this.flows = (flowTypeBean != null && flowTypeBean.flowList != null && flowTypeBean.flowList.size() > 0) ? flowTypeBean.flowList
				.get(index) : null;
		this.context = context;
		flowState = state;
		initLayout();
	}

	public FlowFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 初始化，view布局
	 */
	@SuppressLint("NewApi")
	private void initLayout() {

		// Inflated without a parent and added by bindViews as this layout's only child.
		itemView = (FrameLayout) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.flow_pager_item, null);
		bindViews();
		// With an entry, its type decides the styling; without one only the state styling runs,
		// and there the numeric values stay at 0.
		if (flows != null) {
			bindFlowType(flows);
		} else {
			applyState(flowState);// 先设置成默认状态
		}
		// Runs last, so the placeholder text and the empty blue wave replace whatever the binding
		// above produced.
		if(showDetail)
			showEmptyState();
	}

	/**
	 * 各种view资源初始化，并addView
	 */
	private void bindViews() {
		// The question icon, wave and donut all use this class as click listener, and onClick
		// tells them apart by view id.
		problemIcon = (ImageView) itemView.findViewById(R.id.problemIv);
		problemIcon.setOnClickListener(this);
		waveView = (WaveView2) itemView.findViewById(R.id.waveView);
		waveView.setOnClickListener(this);
		donutView = (DonutView) itemView.findViewById(R.id.donutView);
		donutView.setOnClickListener(this);

		flowTypeTv = (TextView) itemView.findViewById(R.id.flowTypeTv);

		leavingsCountTv = (TextView) itemView.findViewById(R.id.leavingsCountTv);
		flowCenterTv = (TextView) itemView.findViewById(R.id.flowCenterTv);
		locationIcon = (ImageView) itemView.findViewById(R.id.loctionIv);
		usedResCountTv = (TextView) itemView.findViewById(R.id.usedresCountTv);

		addView(itemView);
	}
	
	/**
	 * Placeholder look: "--M" texts, fixed blue label and circle colours, and a wave at level 0.
	 */
	public void showEmptyState(){
		usedResCountTv.setText("已用：--M");
		flowCenterTv.setText("--M");
		int textColor = getResources().getColor(R.color.my_network_wave_blue);
		textColor = Color.parseColor("#0085D0");
		waveView.setCirclePaintBg(Color.parseColor("#66C7FE"));

		flowTypeTv.setTextColor(textColor);
		waveView.setLevelAndColor(0, textColor, 40);
		waveView.start();
	}

	/**
	 * 设置流量类型，已用流量
	 * 
	 * @param flows
	 */
	private void bindFlowType(Flows flows) {
		// For type "1", applyState runs first, and in state "0" it fills values and starts the
		// wave; showCommonFlow then only sets the label and swaps the wave in for the donut.
		// Unknown types hide the label and leave the rest as inflated.
		flowTypeTv.setVisibility(View.VISIBLE);

		if (TextUtils.equals(TYPE_NORMAL, flows.type)) {// 常用流量
			applyLayerType();
			applyState(flowState);// 已经选择为哪一种流量
			showCommonFlow();

		} else if (TextUtils.equals(TYPE_DIRECTED, flows.type)) {// 定向流量
			showTargetedFlow();
			drawDonut();
		} else if (TextUtils.equals(TYPE_OTHER, flows.type)) {// 其他流量
			applyLayerType();
			bindOtherFlow(flows);// 设置已用流量的内容
			flowTypeTv.setText("其他流量");
			locationIcon.setVisibility(View.GONE);
		} else {// 没有常用流量或没有定向流量返回null
			flowTypeTv.setVisibility(View.GONE);
			LogUtils.debug("liaozz", "~~~setFlowTypeTv(Flows flow)  type为null");
		}

	}

	/**
	 * 定向流量布局
	 */
	private void showTargetedFlow() {
		flowTypeTv.setText("定向流量");
		locationIcon.setVisibility(View.GONE);
		waveView.setVisibility(View.GONE);
		donutView.setVisibility(View.VISIBLE);
		donutView.setDrawCircelPaint(true);
		donutView.setChosenListener(new DonutSelectListener());

		// Totals are written only when all four strings are non-empty; otherwise the texts keep
		// the layout's defaults.
		if ((flows != null) && !TextUtils.isEmpty(flows.usedCount) && !TextUtils.isEmpty(flows.usedUnit)
				&& !TextUtils.isEmpty(flows.leavingsCount) && !TextUtils.isEmpty(flows.leavingsUnit)) {
			// 总的已用流量，带单位
			usedResCountTv.setText("已用：" + flows.usedCount + flows.usedUnit);
			// 总的可用流量、和单位
			flowCenterTv.setText(flows.leavingsCount + flows.leavingsUnit);
		}
	}

	/**
	 * 常用流量
	 */
	private void showCommonFlow() {
		flowTypeTv.setText("常用流量");
		waveView.setVisibility(View.VISIBLE);
		donutView.setVisibility(View.GONE);
		locationIcon.setVisibility(View.GONE);
	}

	/**
	 * 应用流量包状态
	 * 
	 * @param state
	 *            0:为已订购流量,1：为未开通或未订购流量包
	 */
	private void applyState(String state) {
		// A parse failure is logged and the values stay 0. Only usedresCount affects the colours
		// below, with any value above 0 counting as "some used".
		double usedresCount = 0;

		int usagePercent = 0;
		if (flows != null && !TextUtils.isEmpty(flows.usedresCount) && !TextUtils.isEmpty(flows.percent)) {
			try {
				usedresCount = Double.parseDouble(flows.usedresCount);
				double userPercent = Double.parseDouble(flows.percent);
				usagePercent = (int) (userPercent * 100);
			} catch (NumberFormatException e) {
				LogUtils.debug("liaozz", "~~~转换异常  usedresCount = Double.parseDouble(mFlows.usedresCount);");
			}
		}

		// bindOtherFlow sets the label colour first, so the colour chosen right after it is the
		// one that stays.
		if (TextUtils.equals("0", state)) {
			leavingsCountTv.setVisibility(View.VISIBLE);
			flowCenterTv.setVisibility(View.VISIBLE);
			locationIcon.setVisibility(View.GONE);
			flowCenterTv.setTextColor(getResources().getColor(R.color.title_bar_bg_color_white));

			bindOtherFlow(flows);
			if (0 < usedresCount) {
				flowTypeTv.setTextColor(Color.parseColor("#F20071"));
			} else {
				flowTypeTv.setTextColor(getResources().getColor(R.color.footer_toolbar_text_p));
			}

		} else if (TextUtils.equals("1", state)) {// state = 1:未开通

			flowTypeTv.setTextColor(getResources().getColor(R.color.preferential_return_gray));
			leavingsCountTv.setVisibility(View.GONE);
			locationIcon.setVisibility(View.GONE);

			flowCenterTv.setTextColor(getResources().getColor(R.color.preferential_return_white));
			flowCenterTv.setText("未办理");
			flowCenterTv.setVisibility(View.VISIBLE);
			usedResCountTv.setTextColor(getResources().getColor(R.color.preferential_return_gray));
			usedResCountTv.setText("马上办理");

			waveView.setCirclePaintBg(getResources().getColor(R.color.preferential_return_gray));
			usedResCountTv.setOnClickListener(this);
			if (0 < usedresCount) {
				int textColor = getResources().getColor(R.color.my_network_color9);
				flowTypeTv.setTextColor(textColor);
				usedResCountTv.setText("已用:" + flows.usedresCount + flows.usedresUnit);
			}
		}
	}

	@SuppressLint("NewApi")
	private void applyLayerType() {
		// 波浪View改用软件绘制
		if (DeviceInfo.isSdkAtLeast11()) {
			waveView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * 画donut
	 */
	private void drawDonut() {
		// Seven colours are registered, but mapColorIndex only ever yields indexes 0 to 5.
		donutView.setSectorColors(Color.parseColor("#63C0B5"), Color.parseColor("#38A4E2"), Color.parseColor("#8FC320"),
				Color.parseColor("#B7E060"), Color.parseColor("#FDD100"), Color.parseColor("#E40177"),
				Color.parseColor("#E40177"));
		// Worked example: items with 300 MB and 100 MB remaining give totalMB 400. Their sweeps
		// are 300*360/400+1 = 271 starting at 0, then 100*360/400+1 = 91 starting at 271, using
		// integer division. Items at 0 MB get no sector but keep their index for colour. totalMB
		// is positive whenever any item is, so the division never sees zero.
		if (flows != null && flows.items != null && flows.items.size() > 0) {// items 中有数据
			ArrayList<DonutView.Sector> segmentList = new ArrayList<DonutView.Sector>();
			int startAngle = 0;
			int angle = 0;
			int usedMB = 0;
			int i, j;
			int totalMB = 0;
			// 先得到定向流量总数，然后算出占比
			for (j = 0; j < flows.items.size(); j++) {
				totalMB += toMegabytes(flows.items.get(j).leavingsCount, flows.items.get(j).leavingsUnit);
			}
			for (i = 0; i < flows.items.size(); i++) {
				usedMB = toMegabytes(flows.items.get(i).leavingsCount, flows.items.get(i).leavingsUnit);
				if (usedMB > 0) {
					angle = usedMB * 360 / totalMB + 1;
					segmentList.add(new DonutView.Sector(startAngle, angle, mapColorIndex(i), flows.items.get(i)));
					startAngle += angle;
				}
			}
			donutView.setSectorAreas(segmentList);
		}
	}

	/**
	 * 转换为自己的颜色index 只用到6种颜色
	 */
	private int mapColorIndex(int index) {
		// Keeps results within 0 to 5; for example 6 maps to 1, 10 to 5, and 11 to 6 and then to
		// 1.
		return index >= 6 ? mapColorIndex(index - 5) : index;
	}

	/**
	 * 停止波
	 */
	public void stopWave() {
		waveView.stop();
	}

	/**
	 * 设置已用流量的内容
	 * 
	 * @param flows
	 */
	private void bindOtherFlow(Flows flows) {
		// A null entry skips everything, so the texts and wave stay as they were. The
		// leavingsCount and totalCount strings go straight to Double.parseDouble, and a
		// non-numeric value throws here.
		if (flows != null) {
			// 总的已用流量，带单位
			usedResCountTv.setText("已用：" + flows.usedCount + flows.usedUnit);

			// 总的可用流量、和单位
			flowCenterTv.setText(flows.leavingsCount + flows.leavingsUnit);

			// Writes the remaining amount, formatted by CommonUtils.formatTwoDecimals, and its
			// unit into shared application state on every bind.
			GmcchhApplication.getInstance().getUserInfo()
					.setRemainFlow(CommonUtils.formatTwoDecimals(Double.parseDouble(flows.leavingsCount)));
			GmcchhApplication.getInstance().getUserInfo().setRemainFlowUnit(flows.leavingsUnit);

			double jindu = 0;
			int usagePercent = 0;
			// Both amounts become MB: G/GB multiply by 1024, K/KB divide by 1024, B divides by
			// 2048, and other units pass unchanged. For example, 1.5 GB left of 3 GB gives
			// 1536/3072, which is 50. A total of 0 or less leaves usagePercent at 0.
			if (Double.parseDouble(flows.totalCount) > 0) {
				double count = Double.parseDouble(flows.leavingsCount);// 可用流量
				int ret = -1;
				ret = flows.leavingsUnit.compareToIgnoreCase("G");
				if (0 == ret || 0 == flows.leavingsUnit.compareToIgnoreCase("GB")) {
					count = count * 1024;
				}
				ret = flows.leavingsUnit.compareToIgnoreCase("K");
				if (0 == ret || 0 == flows.leavingsUnit.compareToIgnoreCase("KB")) {
					count = count / 1024;
				}
				ret = flows.leavingsUnit.compareToIgnoreCase("B");
				if (0 == ret) {
					count = count / (1024 * 2);
				}
				double countTotal = Double.parseDouble(flows.totalCount);// 总流量
				ret = flows.totalUnit.compareToIgnoreCase("G");
				if (0 == ret || 0 == flows.totalUnit.compareToIgnoreCase("GB")) {
					countTotal = countTotal * 1024;
				}
				ret = flows.totalUnit.compareToIgnoreCase("K");
				if (0 == ret || 0 == flows.totalUnit.compareToIgnoreCase("KB")) {
					countTotal = countTotal / 1024;
				}
				ret = flows.totalUnit.compareToIgnoreCase("B");
				if (0 == ret) {
					countTotal = countTotal / (1024 * 2);
				}
				// The ratio uses the values converted to MB above. For
				// example, 25 left of 200 gives 12.5, which rounds half up to 13.
				jindu = count / countTotal;
				usagePercent = new BigDecimal(jindu * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			}

			int textColor = getResources().getColor(R.color.my_network_wave_blue);
			// -1 marks "no usable percent". The server percent is a fraction, so "0.08" becomes 8.
			double userPercent = -1;
			if (flows != null && !TextUtils.isEmpty(flows.percent)) {
				try {
					userPercent = Double.parseDouble(flows.percent);
					userPercent = (int) (userPercent * 100);
				} catch (Exception e) {
					// 解析失败时保持-1
				}
			}
			// Type "1" entries with a parsed percent take their colour from the server value; all
			// others use the computed usagePercent. Above 10 is blue, and 0 to 10 inclusive is
			// pink. A negative server value matches neither branch and keeps the resource blue.
			if (TextUtils.equals(TYPE_NORMAL, flows.type) && userPercent != -1) {
				if (userPercent > 10) {

					textColor = Color.parseColor("#0085D0");
					waveView.setCirclePaintBg(Color.parseColor("#66C7FE"));
				} else if ((userPercent > 0) && (userPercent <= 10)) {
					textColor = Color.parseColor("#E40177");
					waveView.setCirclePaintBg(Color.parseColor("#FECCE5"));
				} else if (userPercent == 0) {
					textColor = Color.parseColor("#E40177");
					waveView.setCirclePaintBg(Color.parseColor("#FECCE5"));
				}
			} else {
				if (usagePercent > 10) {

					textColor = Color.parseColor("#0085D0");
					waveView.setCirclePaintBg(Color.parseColor("#66C7FE"));
				} else if ((usagePercent > 0) && (usagePercent <= 10)) {
					textColor = Color.parseColor("#E40177");
					waveView.setCirclePaintBg(Color.parseColor("#FECCE5"));
				} else if (usagePercent == 0) {
					textColor = Color.parseColor("#E40177");
					waveView.setCirclePaintBg(Color.parseColor("#FECCE5"));
				}
			}

			flowTypeTv.setTextColor(textColor);
			// The wave level always comes from the computed usagePercent, even when the server
			// percent chose the colour.
			waveView.setLevelAndColor(usagePercent, textColor, 40);
			waveView.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.waveView:
		case R.id.donutView:
			openDetail();
			break;
		// Logs a click event, opens the web page through an implicit action carrying fixed codes,
		// and then logs a view event.
		case R.id.problemIv:
			CalnenixDC.dcTrack("流量小提示", new String[] { "WT.ev", "click", "WT.sys",
					"button", "WT.pagetitle", "流量管家" });
			Intent intent = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
			intent.putExtra("global_get_wap_code", "058");
			intent.putExtra("func_code", "GMCCAPP_001_030");
			intent.putExtra("judge_login", false);
			context.startActivity(intent);
			CalnenixDC.dcTrack("流量小提示", new String[] { "WT.rh_cgn", "流量管家",
					"WT.rh_cgs", "流量管家", "WT.ev", "view",
					"WT.sys", "screen" });
			break;
		case R.id.usedresCountTv:
			openOptimization();
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到流量详情界面
	 */
	private void openDetail() {
		// State "1" sends the user to the optimization screen instead. Otherwise the detail screen
		// receives the entry's type as skipFlag.
		Intent intent = new Intent();
		if (TextUtils.equals(flowState, "1")) {
			openOptimization();
			return;
		}
		intent.setAction("com.welveren.gmcchh.FLOW_PACKAGE_DETAIL");
		intent.putExtra("back_title", "流量管家");
		intent.putExtra("skipFlag", flows.type);
		context.startActivity(intent);
	}

	/**
	 * Describes the product area with prodType "1" and a fixed name, and launches it through
	 * IntentRouter's startGuardedIntent with its flag set to true.
	 */
	private void openOptimization() {
		Intent optimization = new Intent("com.welveren.gmcchh.PRODUCT_AREA_OPTIMIZATION_ACTIVITY");
		ProductAreaOptimizationBean productAreaOptimizationBean = new ProductAreaOptimizationBean();
		productAreaOptimizationBean.setProdType("1");
		productAreaOptimizationBean.setName("上网");
		optimization.putExtra("product_area_optimization_bean_key", productAreaOptimizationBean);
		optimization.putExtra("back_title", "流量管家");
		optimization.putExtra("header_title", productAreaOptimizationBean.getName());
		IntentRouter.getInstance().startGuardedIntent(context, optimization, true);
	}

	/**
	 * Selecting a sector swaps the totals for that sub-item's name, remaining and used amounts.
	 */
	class DonutSelectListener implements DonutView.OnSectorChosenListener {

		@Override
		public void onSectorChosen(DonutView.Sector segment) {
			flowTypeTv.setText(segment.flow.name + "定向流量");
			leavingsCountTv.setText("可用");
			flowCenterTv.setText(segment.flow.leavingsCount + segment.flow.leavingsUnit);
			usedResCountTv.setText("已用" + segment.flow.usedCount + segment.flow.usedUnit);
			donutView.setmCircleBottom(true);
		}
	}

	/**
	 * 把size转换成MB for example: 已用流量70.33m =\= 70.33m. so we need a unified unit.
	 * 
	 * @param size
	 * @param unit
	 * @return
	 */
	private int toMegabytes(String size, String unit) {

		// Both strings empty gives 0, and a size of 0 or less also gives 0. The result is
		// truncated to an int: "70.9" M gives 70, "1.5" G gives 1536, and "512" K gives 0.
		double count = 0;
		int totalUsed = 0;
		int ret;
		if (TextUtils.isEmpty(unit) && TextUtils.isEmpty(size)) {
			totalUsed = (int) count;
		} else {
			if (Double.parseDouble(size) > 0) {
				count = Double.parseDouble(size);
				ret = unit.compareToIgnoreCase("G");
				if (0 == ret || 0 == unit.compareToIgnoreCase("GB")) {
					count = count * 1024;
				}
				ret = unit.compareToIgnoreCase("K");
				if (0 == ret || 0 == unit.compareToIgnoreCase("KB")) {
					count = count / 1024;
				}
				ret = unit.compareToIgnoreCase("B");
				if (0 == ret) {
					count = count / (1024 * 2);
				}
			}
			totalUsed = (int) count;
		}
		return totalUsed;
	}
}
