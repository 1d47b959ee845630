package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.MyTelephoneFareItemBean;

import java.util.List;

/**
 * 我的话费功能入口：图标、名称、数值
 */
public class FareItemAdapter extends BaseAdapter {
	private final Context context;
	private final List<MyTelephoneFareItemBean> items;

	public FareItemAdapter(Context context, List<MyTelephoneFareItemBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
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
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		MyTelephoneFareItemBean item = items.get(position);
		view.setTextColor(Color.DKGRAY);
		view.setPadding(20, 20, 20, 20);
		view.setCompoundDrawablesWithIntrinsicBounds(item.getResId(), 0, 0, 0);
		view.setText(item.getTitle() + "  " + (item.getValue() == null ? "" : item.getValue()));
		return view;
	}
}
