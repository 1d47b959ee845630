/*
 * Shows the itemised deductions for one charge category. The category arrives as a serialized
 * CostRecordsBean.CostUnit under the "itemInfo" extra. Its title sets the header text and also
 * decides how each entry of its details JSON array is mapped onto the line slots of a
 * CostDetailsBean2. onCreate reads the extra and binds the views, formats the total fee, parses
 * the details into a list for CostDetailsAdapter, and then wires the back button, the back-to-top
 * button and a DeductionRecordScrollListener.
 */
package com.welveren.gmcchh.ui.service;

import adapter.CostDetailsAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CostDetailsBean2;
import com.welveren.gmcchh.core.beans.CostRecordsBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:扣费记录详细页面
 */
public class DeductionRecordDetails extends BaseActivity implements
		View.OnClickListener {

	private TextView backText;
	private TextView titleText;
	private TextView detailContentText;
	private TextView costText;
	ListView detailList;
	/**
	 * Read from the "itemInfo" extra, and bindViews reads its details and title at once, so the
	 * extra must be present.
	 */
	private CostRecordsBean.CostUnit costUnit;
	private String title;
	private Context context;
	/** 返回顶部 */
	ImageView topImage;
	/**
	 * listPosition and scrolled are package-visible rather than private, so, like topImage and
	 * detailList, other classes in this package can reach them.
	 */
	int listPosition;
	/** listview是否被滑动 */
	boolean scrolled = false;
	private View footerView;

	private String detailsJson;
	/**
	 * Filled by parseDetails and given to the adapter in setupViews. On a parse error parseDetails
	 * replaces it with a new empty list.
	 */
	private List<CostDetailsBean2> detailBeans = new ArrayList<CostDetailsBean2>();

	/**
	 * Always two decimals and at least one integer digit: 12.5 formats as "12.50" and 0.5 as
	 * "0.50".
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("######0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_deductionrecorddetails);

		bindViews();

		setupViews();

		bindListeners();
	}

	private void bindViews() {
		// Kept so setupViews can give the adapter this activity as its Context.
		context = this;
		
		detailList = (ListView) this
				.findViewById(R.id.lv_deduction_record_details);

		// 获取详单头部和详细信息

		costUnit = (CostRecordsBean.CostUnit) this.getIntent()
				.getSerializableExtra("itemInfo");

		topImage = (ImageView) findViewById(R.id.iv_top);

		// details must be non-null, because parseDetails calls length() on it with no null check.
		detailsJson = costUnit.details;

		titleText = (TextView) this.findViewById(R.id.text_header_title);
		backText = (TextView) this.findViewById(R.id.text_header_back);
		detailContentText = (TextView) this
				.findViewById(R.id.tv_detailed_content);
		costText = (TextView) this.findViewById(R.id.tv_cost);

		title = costUnit.title;
	}

	@SuppressLint("CutPasteId")
	private void setupViews() {

		titleText.setText(title);
		backText.setText("返回");

		detailContentText.setText(title);
		costText.setText(moneyFormat.format(costUnit.fee) + "元");

		// Parsing must come before the adapter is built, because parseDetails may swap detailBeans
		// for a new list, and an adapter built earlier would keep the old one.
		parseDetails();
		detailList.setAdapter(new CostDetailsAdapter(context, detailBeans));
	}

	/**
	 * 解析扣费明细
	 */
	private void parseDetails() {
		JSONObject dataJson;
		try {
			// An empty string yields no rows and no exception, so the list stays empty.
			if (detailsJson.length() > 0) {
				// Each element must be a JSON object; any other element makes getJSONObject throw
				// JSONException.
				JSONArray detailsJsonArray = new JSONArray(detailsJson);
				for (int i = 0; i < detailsJsonArray.length(); i++) {
					dataJson = detailsJsonArray.getJSONObject(i);
					CostDetailsBean2 detailBean = new CostDetailsBean2();

					// The title picks the row layout by exact string match. optString returns an
					// empty string for a missing key, so absent fields show as blank text. A title
					// that matches no branch still adds one empty bean per element.
					if (title.equals("套餐及固定费")) {
						detailBean.line1Left = dataJson.optString("name");
						detailBean.line4Left = dataJson.optString("cycle");
						detailBean.line4Right = ("扣费时间：" + dataJson
								.optString("date"));
						detailBean.line5Right = dataJson.optString("fee");
					} else if (title.equals("通话扣费记录")) {
						detailBean.line1Left = dataJson.optString("contWay");
						detailBean.line1Right = dataJson
								.optString("mobileNumber");
						detailBean.line2Left = dataJson.optString("times");
						detailBean.line2Right = dataJson
								.optString("taocanPrivilege");
						detailBean.line4Left = dataJson.optString("place") + " "
								+ dataJson.optString("contType");
						detailBean.line4Right = dataJson.optString("date");
						detailBean.line5Left = "语音通讯费";
						detailBean.line5Right = dataJson.optString("fee");
					} else if (title.equals("上网扣费记录")) {
						detailBean.line2Left = ("上网方式"
								+ dataJson.optString("netType") + "");
						detailBean.line2Right = dataJson.optString("date");
						detailBean.line3Left = dataJson.optString("flow") + " "
								+ dataJson.optString("timeCount");
						detailBean.line3Right = dataJson.optString("place");
						detailBean.line5Left = dataJson
								.optString("taocanPrivilege");
						detailBean.line5Right = dataJson.optString("fee");
					} else if (title.equals("短彩信扣费记录")) {
						detailBean.line2Left = dataJson.optString("contWay")
								+ " " + dataJson.optString("mobileNumber");
						detailBean.line2Right = dataJson.optString("date");
						detailBean.line3Left = dataJson.optString("place") + " "
								+ dataJson.optString("messageType");
						detailBean.line3Right = dataJson
								.optString("taocanPrivilege");
						detailBean.line5Left = dataJson
								.optString("serviceName");
						detailBean.line5Right = dataJson.optString("fee");
					} else if (title.equals("自有增值业务扣费记录")) {
						detailBean.line2Left = dataJson.optString("name");
						detailBean.line2Right = dataJson.optString("date");
						detailBean.line3Left = ("使用方式："
								+ dataJson.optString("useWay") + "");
						detailBean.line5Left = ("业务端口："
								+ dataJson.optString("port") + "");
						detailBean.line5Right = dataJson.optString("fee");
					} else if (title.equals("代收费业务扣费记录")) {
						detailBean.line2Left = dataJson.optString("name");
						detailBean.line2Right = dataJson.optString("date");
						detailBean.line3Left = dataJson.optString("useWay");
						detailBean.line3Right = dataJson.optString("port");
						detailBean.line4Left = dataJson
								.optString("serviceProvider");
						detailBean.line4Right = dataJson.optString("comCode");
						detailBean.line5Left = ("费用类型："
								+ dataJson.optString("feeType") + "");
						detailBean.line5Right = dataJson.optString("fee");
					} else if (title.equals("其他费用扣费记录")) {
						detailBean.line2Left = dataJson.optString("feeType");
						detailBean.line2Right = dataJson.optString("date");
						detailBean.line5Right = dataJson.optString("fee");
					}

					detailBeans.add(detailBean);
				}
			}
		} catch (JSONException e) {
			// 解析失败时清空列表
			detailBeans = new ArrayList<CostDetailsBean2>();
		}
	}

	private void bindListeners() {
		this.findViewById(R.id.btn_header_back).setOnClickListener(this);
		topImage.setOnClickListener(this);
		bindScrollListener();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_top:
			// Jumps straight to the first row, then hides the back-to-top button.
			detailList.setSelection(0);
			topImage.setVisibility(View.GONE);
			break;
		case R.id.btn_header_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	private void bindScrollListener() {
		detailList.setOnScrollListener(new DeductionRecordScrollListener(this));
	}

}
