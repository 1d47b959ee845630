/*
 * Backs a grid of transferable flow grades, drawing each as its grade followed by "M" and
 * highlighting at most one chosen cell. setItems copies the caller's items into the adapter's own
 * list, and toggleSelection changes the chosen index and redraws.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.FlowShiftBean;

import java.util.ArrayList;
import java.util.List;

public class FlowProductAdapter extends BaseAdapter {
	private Context context;
	private List<FlowShiftBean.TransferableGradeBean> items = null;
	/**
	 * -1 means no cell is chosen.
	 */
	private int selectedIndex = -1;

	public FlowProductAdapter(Context context) {
		this.context = context;
		items = new ArrayList<FlowShiftBean.TransferableGradeBean>();
	}

	/**
	 * Tapping the chosen cell clears the choice and returns false; tapping any other position
	 * makes it the choice and returns true.
	 */
	public boolean toggleSelection(int position) {
		boolean selected = false;
		if (position == selectedIndex) {
			selectedIndex = -1;
			notifyDataSetChanged();
		} else {
			selectedIndex = position;
			notifyDataSetChanged();
			selected = true;
		}
		return selected;
	}

	public List<FlowShiftBean.TransferableGradeBean> getItems() {
		return items;
	}

	/**
	 * Copies every item; the caller sizes the grid for all of them, four to a row.
	 */
	public void setItems(List<FlowShiftBean.TransferableGradeBean> items) {
		// Clearing and then copying into the existing list keeps later changes to the caller's
		// list out of this adapter.
		this.items.clear();
		for(int i=0;i<items.size();i++){
			this.items.add(items.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return items != null && items.size() != 0 ? items.size() : 0;
	}

	public FlowShiftBean.TransferableGradeBean getFlowItem(int pos) {
		// With no items, this returns a fresh empty bean instead of reading the list.
		return items != null && items.size() != 0 ? items.get(pos)
				: new FlowShiftBean.TransferableGradeBean();
	}

	@Override
	public Object getItem(int position) {
		return getFlowItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.flow_product_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Grade 100 shows as "100M". Both branches set the color and background, because recycled
		// cells keep their old style.
		holder.priceView.setText(items.get(position).grade+"M");
		if (selectedIndex == position) {
			holder.priceView.setBackgroundResource(R.drawable.flow_shit_edit_bg2);
			holder.priceView.setTextColor(Color.parseColor("#ffffff"));
		} else {
			holder.priceView.setTextColor(Color.parseColor("#333333"));
			holder.priceView.setBackgroundResource(R.drawable.flow_shit_edit_bg);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView priceView;

		public ViewHolder(View convertView) {
			priceView = (TextView) convertView
					.findViewById(R.id.priceTv);
		}

	};

}
