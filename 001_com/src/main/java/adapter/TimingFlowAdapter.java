/*
 * Lays out a flat list of dated entries as rows of five day cells, so the list sees one adapter
 * item per row rather than per entry. The constructor computes the row count once from the entry
 * count; getView recycles a holder that keeps all five cells, and bindRow maps each cell to the
 * entry at row times five plus column. The first cell of a row also decides whether the row shows
 * a month heading or a divider line. Counts are fixed at construction, so a changed list needs a
 * new adapter.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MessageItem;

import java.util.ArrayList;
import java.util.Date;

public class TimingFlowAdapter extends BaseAdapter {

	/**
	 * bindRow and the holder handle exactly five cells, so this value must match the row layout.
	 */
	public static final int DAYS_PER_ROW = 5;

	private Context context;
	private ArrayList<MessageItem> entries;
	/**
	 * Number of list rows reported by getCount; zero when there are no entries.
	 */
	private int rowCount = 0;
	/**
	 * Entry count captured at construction, used by bindRow to stop at the last entry.
	 */
	private int itemCount = 0;

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	public TimingFlowAdapter(Context context, ArrayList<MessageItem> entries) {
		this.context = context;
		if (entries == null) {
			this.entries = new ArrayList<MessageItem>();
		} else {
			this.entries = entries;
		}
		// Rounds up so a partial last row is kept. With 12 entries this gives 3 rows, and
		// the last row holds entries 10 and 11.
		rowCount = (this.entries.size() + DAYS_PER_ROW - 1) / DAYS_PER_ROW;
		itemCount = this.entries.size();
	}

	@Override
	public int getCount() {
		return rowCount;
	}

	/**
	 * Indexed by entry, not by row.
	 */
	public MessageItem getEntry(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		FlowHolder flowHolder = null;
		if (convertView == null) {
			// Inflated without a parent, which is why the InflateParams lint warning is
			// suppressed.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_product_detail_timgingflow_item, null);
			flowHolder = createHolder(convertView);
			convertView.setTag(flowHolder);
		} else {
			flowHolder = (FlowHolder) convertView.getTag();
		}
		// Binding runs for recycled rows too, so each cell's state is set from the current row.
		bindRow(flowHolder, position);
		return convertView;
	}

	private void bindRow(FlowHolder holder, int rowIndex) {
		for (int i = 0; i < DAYS_PER_ROW; i++) {
			// Row 2, column 3 gives entry 13. Cells whose index reaches itemCount are left
			// untouched, which happens only in a partial last row.
			int dayIndex = rowIndex * DAYS_PER_ROW + i;
			if (dayIndex < itemCount) {
				MessageItem item = entries.get(dayIndex);
				Date date = item.getDate();
				// Only the first entry of a row drives the heading: an empty title shows the
				// divider line, otherwise the title followed by 月 is shown and the divider hidden.
				if (i == 0) {
					if (TextUtils.isEmpty(item.getTitle())) {
						holder.monthText.setText("");
						holder.monthText.setVisibility(View.GONE);
						holder.dividerLine.setVisibility(View.VISIBLE);
					} else {
						holder.monthText.setText(item.getTitle() + "月");
						holder.monthText.setVisibility(View.VISIBLE);
						holder.dividerLine.setVisibility(View.GONE);
					}
					bindDay(holder.day1Layout, holder.day1Text, date, holder.day1Marker, item);
				} else if (i == 1) {
					bindDay(holder.day2Layout, holder.day2Text, date, holder.day2Marker, item);
				} else if (i == 2) {
					bindDay(holder.day3Layout, holder.day3Text, date, holder.day3Marker, item);
				} else if (i == 3) {
					bindDay(holder.day4Layout, holder.day4Text, date, holder.day4Marker, item);
				} else if (i == 4) {
					bindDay(holder.day5Layout, holder.day5Text, date, holder.day5Marker, item);
				}
			}
		}
	}

	public void bindDay(View layout, TextView textView, Date date, View markerView, MessageItem item) {
		// Selection is applied before the date check, so an entry without a date still gets its
		// highlight.
		layout.setSelected(item.isSelected());
		// An entry with no date gives a blank cell; INVISIBLE keeps its space so the five cells
		// stay aligned.
		if (item.getDate() == null) {
			textView.setText("");
			textView.setVisibility(View.INVISIBLE);
			markerView.setVisibility(View.INVISIBLE);
		} else {
			textView.setVisibility(View.VISIBLE);
			// Date.getDate gives the day of the month, 1 to 31, shown as plain text.
			textView.setText(date.getDate() + "");
			// The marker shows only for entries flagged as read.
			if (item.isRead()) {
				markerView.setVisibility(View.VISIBLE);
			} else {
				markerView.setVisibility(View.INVISIBLE);
			}
		}
	}

	public FlowHolder createHolder(View convertView) {
		// Looks up every cell view once per inflated row, so getView can rebind recycled rows
		// without further findViewById calls.
		FlowHolder holder = new FlowHolder();
		holder.monthText = (TextView) convertView.findViewById(R.id.tv_tingming_flow_item_month);

		holder.day1Layout = convertView.findViewById(R.id.ll_tingming_flow_item_day1);
		holder.day1Text = (TextView) convertView.findViewById(R.id.tv_tingming_flow_item_day1);
		holder.day1Marker = convertView.findViewById(R.id.iv_tingming_flow_item_day1);

		holder.day2Layout = convertView.findViewById(R.id.ll_tingming_flow_item_day2);
		holder.day2Text = (TextView) convertView.findViewById(R.id.tv_tingming_flow_item_day2);
		holder.day2Marker = convertView.findViewById(R.id.iv_tingming_flow_item_day2);

		holder.day3Layout = convertView.findViewById(R.id.ll_tingming_flow_item_day3);
		holder.day3Text = (TextView) convertView.findViewById(R.id.tv_tingming_flow_item_day3);
		holder.day3Marker = convertView.findViewById(R.id.iv_tingming_flow_item_day3);

		holder.day4Layout = convertView.findViewById(R.id.ll_tingming_flow_item_day4);
		holder.day4Text = (TextView) convertView.findViewById(R.id.tv_tingming_flow_item_day4);
		holder.day4Marker = convertView.findViewById(R.id.iv_tingming_flow_item_day4);

		holder.day5Layout = convertView.findViewById(R.id.ll_tingming_flow_item_day5);
		holder.day5Text = (TextView) convertView.findViewById(R.id.tv_tingming_flow_item_day5);
		holder.day5Marker = convertView.findViewById(R.id.iv_tingming_flow_item_day5);

		holder.dividerLine = convertView.findViewById(R.id.v_tingming_flow_item_line);
		return holder;
	}

	class FlowHolder {
		public TextView monthText;

		public View day1Layout;
		public TextView day1Text;
		public View day1Marker;

		public View day2Layout;
		public TextView day2Text;
		public View day2Marker;

		public View day3Layout;
		public TextView day3Text;
		public View day3Marker;

		public View day4Layout;
		public TextView day4Text;
		public View day4Marker;

		public View day5Layout;
		public TextView day5Text;
		public View day5Marker;

		public View dividerLine;
	}
}
