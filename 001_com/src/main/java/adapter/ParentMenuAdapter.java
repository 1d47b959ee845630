package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 更多菜单左侧父项列表：图标(选中时为按下态)+名称
 */
public class ParentMenuAdapter extends BaseAdapter {

	private String[] names;
	private int[] icons;
	private Context context;
	// 当前选中的父项
	private int selected;

	public ParentMenuAdapter(String[] names, int[] icons, Context context, int selected) {
		this.names = names;
		this.icons = icons;
		this.context = context;
		this.selected = selected;
	}

	public void setSelected(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView item = (TextView) convertView;
		if (item == null) {
			item = new TextView(context);
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, 20, 0, 20);
		}
		item.setText(names[position]);
		item.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
		item.setSelected(position == selected);
		return item;
	}
}
