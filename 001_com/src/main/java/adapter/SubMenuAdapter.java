package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.MoreParentItemBean;

import java.util.List;

/**
 * 更多菜单右侧列表：选中父项下的各项(组)及其子项
 */
public class SubMenuAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<MoreParentItemBean> items;
	private String[][] subNames;
	private int[][] subIcons;
	// 左侧选中的父项
	private int selectedGroup;

	public SubMenuAdapter(Context context, List<MoreParentItemBean> items, String[][] subNames, int[][] subIcons) {
		this.context = context;
		this.items = items;
		this.subNames = subNames;
		this.subIcons = subIcons;
	}

	public void setSelectedGroup(int selectedGroup) {
		this.selectedGroup = selectedGroup;
	}

	public void updateData(List<MoreParentItemBean> items, String[][] subNames, int[][] subIcons) {
		this.items = items;
		this.subNames = subNames;
		this.subIcons = subIcons;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupPosition < subNames.length ? subNames[groupPosition].length : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return subNames[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		MoreParentItemBean item = items.get(groupPosition);
		return row(convertView, item.getImageID(), item.getContent());
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return row(convertView, subIcons[groupPosition][childPosition], subNames[groupPosition][childPosition]);
	}

	private TextView row(View convertView, int icon, String text) {
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(30, 20, 0, 20);
			row.setCompoundDrawablePadding(20);
		}
		row.setText(text);
		row.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		return row;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
