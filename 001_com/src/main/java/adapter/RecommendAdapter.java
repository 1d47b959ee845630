/*
 * Shows recently used numbers below a fixed header row. setItems keeps at most the first three
 * given items and inserts an empty RecommendBean at index 0 as the header slot. getView then draws
 * position 0 as the gray title and every later position as its bean's name.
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
import com.welveren.gmcchh.core.beans.RecommendBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {
	private Context context;
	private List<RecommendBean> items = null;

	public RecommendAdapter(Context context) {
		this.context = context;
		items = new ArrayList<RecommendBean>();
	}

	public List<RecommendBean> getItems() {
		return items;
	}

	public void setItems(List<RecommendBean> items) {
		this.items.clear();
		// Five incoming items yield the header plus three names, four rows in all; an empty list
		// yields the header alone.
		for(int i=0;i<items.size()&&i<3;i++){
			this.items.add(items.get(i));
		}
		this.items.add(0, new RecommendBean());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// items is created in the constructor and never replaced, so this is 0 only before the
		// first setItems.
		return items != null && items.size() != 0 ? items.size() : 0;
	}
	
	public RecommendBean getRecommend(int pos){
		return items != null && items.size() != 0 ? items.get(pos):new RecommendBean();
	}

	@Override
	public Object getItem(int position) {
		return getRecommend(position);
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
					R.layout.flow_histroy_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Row 0 is the header; its bean carries no name, so the fixed title is shown in its place.
		if (position == 0) {
			holder.lineView.setVisibility(View.VISIBLE);
			holder.cleanView.setVisibility(View.VISIBLE);
			holder.cleanView.setVisibility(View.GONE);
			holder.mobileNumView.setVisibility(View.VISIBLE);
			holder.mobileNumView.setText("最近转移的号码");
			holder.mobileNumView.setTextColor(Color.parseColor("#999999"));
		} else{
			// The text color is reset here because a recycled header view would still be gray.
			holder.mobileNumView.setText(items.get(position).name);
			holder.mobileNumView.setTextColor(Color.parseColor("#333333"));
			holder.cleanView.setVisibility(View.GONE);
			holder.mobileNumView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView mobileNumView;

		private TextView cleanView;

		private View lineView;

		public ViewHolder(View convertView) {
			mobileNumView = (TextView) convertView
					.findViewById(R.id.mobileNumTv);
			cleanView = (TextView) convertView
					.findViewById(R.id.cleanTv);
			lineView = convertView
					.findViewById(R.id.linView2);
		}

	}
}
