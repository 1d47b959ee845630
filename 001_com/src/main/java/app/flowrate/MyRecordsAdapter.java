/*
 * Lists a user's own prize records in a ListView, one row per record, with the prize name and
 * creation time. It inflates the same item layout as AllRecordsAdapter but hides the mobile-number
 * block. setRecords swaps in new data and asks the list to redraw. getView binds rows by position
 * and reuses views through a holder kept in the view's tag.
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

public class MyRecordsAdapter extends BaseAdapter {

	private Context context;
	private List<SharkQueryBean.MyRecordsBean> records;
	private LayoutInflater inflater;

	public MyRecordsAdapter(Context context,
			List<SharkQueryBean.MyRecordsBean> records) {
		super();
		this.context = context;
		// Null input is replaced by an empty list, so every list method works on a real
		// collection.
		if (null != records) {
			this.records = records;
		} else {
			this.records = new ArrayList<SharkQueryBean.MyRecordsBean>();
		}
		inflater = LayoutInflater.from(context);
	}

	public void setRecords(List<SharkQueryBean.MyRecordsBean> records) {
		// Null or empty input leaves the existing rows unchanged.
		if (null != records && records.size() > 0) {
			this.records = records;
			this.notifyDataSetChanged();
		}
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
		if (null == view) {
			view = inflater.inflate(
					R.layout.fragment_shark_query_item, null);
			holder = new ViewHolder();
			holder.prizeNameView = (TextView) view.findViewById(R.id.prize_name_tv);
			holder.prizeTimeView = (TextView) view.findViewById(R.id.prize_time_tv);
			holder.mobileLayout = view.findViewById(R.id.mobile_number_Lly);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Hides the mobile-number block, which this adapter never fills.
		holder.mobileLayout.setVisibility(View.GONE);
		holder.prizeNameView
				.setText(records.get(position).getPrizeName());
		holder.prizeTimeView.setText("："
				+ records.get(position).getCreateTime());

		return view;
	}

	private class ViewHolder {
		TextView prizeNameView;
		TextView prizeTimeView;
		View mobileLayout;
	}

}
