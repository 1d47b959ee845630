/*
 * Shows a list of prize records in a ListView, one row per record, with the prize name, the
 * creation time and a mobile number. The constructor and setRecords fill the backing list, and
 * getView reads that list by position. Rows are reused through a holder kept in each view's tag.
 */
package app.flowrate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SharkQueryBean;

import java.util.ArrayList;
import java.util.List;

public class AllRecordsAdapter extends BaseAdapter {

	private Context context;
	private List<SharkQueryBean.AllRecordsBean> records;
	private LayoutInflater inflater;

	public AllRecordsAdapter(Context context,
			List<SharkQueryBean.AllRecordsBean> records) {
		super();
		this.context = context;
		// A null list becomes an empty one, so getCount can return zero without a null check.
		if (null != records) {
			this.records = records;
		} else {
			this.records = new ArrayList<SharkQueryBean.AllRecordsBean>();
		}
		inflater = LayoutInflater.from(context);
	}

	public void setRecords(List<SharkQueryBean.AllRecordsBean> records) {
		// A null or empty list is ignored and the current rows stay on screen. Only a non-empty
		// list replaces them and triggers a redraw.
		if (null != records && records.size() > 0) {
			this.records = records;
			this.notifyDataSetChanged();
		}
	}

	public List<SharkQueryBean.AllRecordsBean> getRecords() {
		return records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// A new row is inflated only when the list has no recycled view to offer. Its child views
		// are looked up once and cached in the tag.
		if (null == view) {
			view = inflater.inflate(
					R.layout.fragment_shark_query_item, null);
			holder = new ViewHolder();
			holder.prizeNameView = (TextView) view.findViewById(R.id.prize_name_tv);
			holder.prizeTimeView = (TextView) view.findViewById(R.id.prize_time_tv);
			holder.numberView = (TextView) view.findViewById(R.id.number_tv);
			holder.mobileLayout = view.findViewById(R.id.mobile_number_Lly);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// MyRecordsAdapter inflates the same item layout and hides this block, so here it is made
		// visible on every bind.
		holder.mobileLayout.setVisibility(View.VISIBLE);
		holder.numberView.setText("："
				+ records.get(position).getMobileNumber());
		holder.prizeNameView
				.setText(records.get(position).getPrizeName());
		holder.prizeTimeView.setText("："
				+ records.get(position).getCreateTime());

		return view;
	}

	private class ViewHolder {
		TextView prizeNameView;
		TextView prizeTimeView;
		TextView numberView;
		View mobileLayout;
	}

}
