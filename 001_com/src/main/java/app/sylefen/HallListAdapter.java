/*
 * Shows hall beans as rows with a name and an address, reusing row views through a tagged holder.
 * The list comes from the constructor and can be replaced by setHalls. getHalls returns the same
 * reference held here.
 */
package app.sylefen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SyleFenBean;

import java.util.List;

public class HallListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	List<SyleFenBean> halls;
	
	public HallListAdapter(Context ctx, List<SyleFenBean> list) {
		
		inflater = LayoutInflater.from(ctx);
		this.halls = list;
	}
	
	public List<SyleFenBean> getHalls() {
		return halls;
	}

	public void setHalls(List<SyleFenBean> halls) {
		// Null and empty lists are both ignored, so this cannot clear the rows; the old data stays
		// shown.
		if (null != halls && halls.size() > 0) {
			this.halls = halls;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		
		return halls.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the bean at that position, whereas getItemId gives 0 for every row.
		return halls.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HallViewHolder viewHolder = null;
		if (null == convertView) {
			
			convertView = inflater.inflate(R.layout.list_service_hall_item, null);
			viewHolder = new HallViewHolder();
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.name);
			viewHolder.addressText = (TextView)convertView.findViewById(R.id.address);
			
			convertView.setTag(viewHolder);
		} else {
			
			viewHolder = (HallViewHolder)convertView.getTag();
		}
		
		SyleFenBean bean = halls.get(position);

		viewHolder.nameText.setText(bean.getName());
		viewHolder.addressText.setText(bean.getAddress());
		
		return convertView;
	}

	public class HallViewHolder {
		
		TextView nameText;
		TextView addressText;
		TextView timeText;
	}
}
