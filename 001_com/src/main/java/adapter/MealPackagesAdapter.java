package adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.PackagesUseBean;

import java.util.List;

/**
 * 我的套餐（旧接口）：每类套餐一行余量，其下每个子套餐一行
 */
public class MealPackagesAdapter extends BaseExpandableListAdapter {
	private static final String[] TYPE_NAMES = {"通话", "短信", "流量", "WLAN", "其他"};
	private final Context context;
	private List<PackagesUseBean> packages;

	public MealPackagesAdapter(Context context, List<PackagesUseBean> packages) {
		this.context = context;
		this.packages = packages;
	}

	public void setData(List<PackagesUseBean> packages) {
		this.packages = packages;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return packages.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<PackagesUseBean.PackagesUseSubBean> subList = packages.get(groupPosition).getSubList();
		return subList == null || subList.isEmpty() ? 1 : subList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return packages.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List<PackagesUseBean.PackagesUseSubBean> subList = packages.get(groupPosition).getSubList();
		return subList == null || subList.isEmpty() ? null : subList.get(childPosition);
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
		PackagesUseBean bean = packages.get(groupPosition);
		int type = bean.getPackageType();
		String name = type >= 1 && type <= TYPE_NAMES.length ? TYPE_NAMES[type - 1] : TYPE_NAMES[TYPE_NAMES.length - 1];
		String text = bean.getLeavingsCount() == null ? name
				: name + "  剩余" + bean.getLeavingsCount() + nullToEmpty(bean.getLeavingsCountUnit());
		return row(convertView, text, 16);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		PackagesUseBean.PackagesUseSubBean sub = (PackagesUseBean.PackagesUseSubBean) getChild(groupPosition, childPosition);
		String text = sub == null ? "暂无套餐"
				: sub.getProdName() + "  " + nullToEmpty(sub.getLeaving()) + nullToEmpty(sub.getLeavingUnit())
						+ "/" + nullToEmpty(sub.getResource()) + nullToEmpty(sub.getResourceUnit());
		return row(convertView, text, 14);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private View row(View convertView, String text, int textSizeSp) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setTextColor(Color.DKGRAY);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
		view.setPadding(20, 12, 20, 12);
		view.setText(text);
		return view;
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
