/*
 * Shows one group of deduction records: a header with total fee and record count, then a list of
 * entries passed in through the launching Intent. onCreate reads the extras first, then initViews
 * fills the header and summary and calls bindList. bindList uses the integer code both to relabel
 * or collapse the list's column headers and to choose which JSON keys fill each CostDetailItem.
 * CostDetailsAdapter then draws those items and applies the same collapsed layout to every row for
 * codes 3 to 6, so rows line up with the headers.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扣费记录的详情界面
 */
public class CostRecordsDetailsActivity extends base.BaseActivity implements
		OnClickListener {
	/**
	 * Extra keys a caller must use. KEY_AMOUNT carries the record count shown beside the fee, and
	 * KEY_CODE selects both the column layout and the JSON field mapping.
	 */
	public static final String KEY_FEE = "details_fee";
	public static final String KEY_AMOUNT = "details_amount";
	public static final String KEY_DETAILS = "details_details";
	public static final String KEY_CODE = "details_code";
	private View headerBackView;
	private TextView headerTitleView;

	private TextView headerBackTextView;
	private ListView listView;
	private View dividerView;
	private TextView nameView;
	private TextView typeView;
	private TextView titleView, feeView, quantityView;

	private CharSequence headerTitle;
	private String backTitle;
	private double fee = 0D;
	private int quantity = 0;
	private String details = "";
	/**
	 * Stays -1 when the caller passes no code, and any negative value makes bindList show an empty
	 * list.
	 */
	private int code = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cost_records_details);
		// Extras must be read before initViews, which uses headerTitle, fee, quantity, details and
		// code.
		readIntentExtras();

		initViews();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		backTitle = intent.getStringExtra("back_title");
		// Only null is replaced by the fixed defaults, so an empty extra gives an empty title.
		backTitle = (backTitle == null) ? "扣费记录" : backTitle;
		headerTitle = intent.getStringExtra("header_title");
		headerTitle = (headerTitle == null) ? "扣费详情" : headerTitle;
		fee = intent.getDoubleExtra(KEY_FEE, 0D);
		quantity = intent.getIntExtra(KEY_AMOUNT, 0);
		// Null when the extra is absent, which bindList handles because TextUtils.isEmpty treats
		// null as empty.
		details = intent.getStringExtra(KEY_DETAILS);
		code = intent.getIntExtra(KEY_CODE, -1);
	}

	private void initViews() {
		headerTitleView = (TextView) findViewById(R.id.text_header_title);
		headerBackTextView = (TextView) findViewById(R.id.text_header_back);
		headerBackView = findViewById(R.id.btn_header_back);

		headerTitleView.setText(headerTitle);
		headerBackTextView.setText(backTitle);

		titleView = (TextView) findViewById(R.id.text_title);
		feeView = (TextView) findViewById(R.id.text_fee);
		quantityView = (TextView) findViewById(R.id.text_quantity);

		titleView.setText(headerTitle + ":");
		// Always two decimals, e.g. a fee of 3.5 shows as ￥3.50, and a missing extra shows ￥0.00.
		feeView.setText("￥" + String.format("%.2f", fee));
		quantityView.setText("(" + quantity + "条)");

		nameView = (TextView) findViewById(R.id.text_name);
		typeView = (TextView) findViewById(R.id.text_type);
		dividerView = findViewById(R.id.view_divider);

		listView = (ListView) findViewById(R.id.listview);
		// bindList needs nameView, typeView, dividerView and listView, so it must come after they
		// are found.
		bindList();

		headerBackView.setOnClickListener(this);
	}

	private void bindList() {
		List<CostDetailItem> items = new ArrayList<CostRecordsDetailsActivity.CostDetailItem>();
		// Only a non-empty details string with a non-negative code is parsed. Otherwise the else
		// branch still sets an adapter, so the list always has one, possibly empty.
		if (!TextUtils.isEmpty(details) && code >= 0) {
			// Edited in place: weight 6 widens the name column to take the space of the hidden
			// type column and divider.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nameView
					.getLayoutParams();
			// Codes 0 to 2 keep three columns, with code 0 keeping the layout's own labels. Codes
			// 3 to 6 collapse to name and fee. Any other code leaves the header untouched.
			switch (code) {
			case 0:// 通话情况
				break;
			case 1:
				typeView.setText("信息类型");
				break;
			case 2:// 上网情况
				nameView.setText("上网方式");
				typeView.setText("流量/时长");
				break;
			case 3:
				nameView.setText("业务名称");
				layoutParams.weight = 6;
				typeView.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
				break;
			case 4:
				nameView.setText("业务名称");
				layoutParams.weight = 6;
				typeView.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
				break;
			case 5:// 套餐费用
				nameView.setText("套餐及固定费名称");
				layoutParams.weight = 6;
				typeView.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
				break;
			case 6:
				nameView.setText("费用类型");
				layoutParams.weight = 6;
				typeView.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			try {
				// optString returns an empty string for a missing key, so absent fields show blank
				// instead of failing. For a code above 6 no branch matches and each element adds
				// an item whose fields are all null.
				JSONArray jsonArray = new JSONArray(details);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					CostDetailItem item = new CostDetailItem();
					// Only codes 0 to 2 fill detail (times, messageType or flow), because codes 3
					// to 6 hide that column.
					if (code == 0) {// 通话情况
						item.date = object.optString("date");
						item.title = object.optString("mobileNumber");
						item.detail = object.optString("times");
						item.fee = object.optString("fee");
					} else if (code == 1) {
						item.date = object.optString("date");
						item.title = object.optString("mobileNumber");
						item.detail = object.optString("messageType");
						item.fee = object.optString("fee");
					} else if (code == 2) {// 上网情况
						item.date = object.optString("date");
						item.title = object.optString("netType");
						item.detail = object.optString("flow");
						item.fee = object.optString("fee");
					} else if (code == 3) {
						item.date = object.optString("date");
						item.title = object.optString("name");
						item.fee = object.optString("fee");
					} else if (code == 4) {
						item.date = object.optString("date");
						item.title = object.optString("name");
						item.fee = object.optString("fee");
					} else if (code == 5) {// 套餐费用
						item.date = object.optString("date");
						item.title = object.optString("name");
						item.fee = object.optString("fee");
					} else if (code == 6) {
						item.date = object.optString("date");
						item.title = object.optString("feeType");
						item.fee = object.optString("fee");
					}
					items.add(item);
				}
			} catch (JSONException e) {
				// One bad element drops everything parsed so far. For example, an array of three
				// objects whose third is a number yields an empty list, not two rows.
				items = new ArrayList<CostRecordsDetailsActivity.CostDetailItem>();
			}
			listView.setAdapter(new CostDetailsAdapter(this, items,
					code));
		} else {
			listView.setAdapter(new CostDetailsAdapter(this, items,
					code));
		}
	}

	/**
	 * Holds the raw strings from JSON. The adapter shows them without any reformatting.
	 */
	class CostDetailItem {
		public String date;
		public String title;
		public String detail;
		public String fee;
	}

	/**
	 * Static, so it keeps only the Context it is given. type must equal the code bindList used, so
	 * rows match the header columns.
	 */
	static class CostDetailsAdapter extends BaseAdapter {
		private Context context;
		private List<CostDetailItem> items;
		private int type;

		public CostDetailsAdapter(Context context, List<CostDetailItem> items,
				int type) {
			this.items = items;
			this.context = context;
			this.type = type;
		}

		@Override
		public int getCount() {
			// items is never null here because bindList always passes a list.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			CostDetailItem item = items.get(position);
			ViewHolder holder;
			// First use inflates the row and caches its five child views in a holder. Recycled
			// rows read the holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.list_cost_details_item, null);
				holder.dateView = (TextView) convertView
						.findViewById(R.id.text_date);
				holder.feeView = (TextView) convertView
						.findViewById(R.id.text_fee);
				holder.numberView = (TextView) convertView
						.findViewById(R.id.text_number);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.text_time);
				holder.dividerView = convertView
						.findViewById(R.id.view_divider);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// All four texts are set on every call, so a recycled row never keeps an earlier
			// item's values.
			holder.timeView.setText(item.detail);
			holder.dateView.setText(item.date);
			holder.feeView.setText(item.fee);
			holder.numberView.setText(item.title);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.numberView
					.getLayoutParams();
			// Same rule as the header for codes 3 to 6. The changes are never undone, but every
			// row of one adapter shares one type, so recycled rows stay consistent.
			if (type <= 6 && type >= 3) {
				layoutParams.weight = 6;
				holder.timeView.setVisibility(View.GONE);
				holder.dividerView.setVisibility(View.GONE);
			}
			return convertView;
		}

		static class ViewHolder {
			TextView numberView;
			TextView timeView;
			TextView feeView;
			TextView dateView;
			View dividerView;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, and it closes the screen.
		switch (v.getId()) {
		case R.id.btn_header_back:
			finish();
			break;
		default:
			break;
		}
	}
}
