/*
 * Feeds an expandable list of account figures. Each group row shows a title and the value found
 * for that title in groupValues, and each child row shows a sub-title and its own value from the
 * same map. Children are looked up in childItems by group position, not by title, so the list at
 * key n belongs to the n-th entry of groupTitles. The constructor swaps null inputs for empty
 * containers, and updateData replaces them later and asks the list to redraw. getGroupView picks a
 * rounded or plain background by position and sets the arrows from the child count and the
 * expanded state.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：账户信息查询列表的适配器
 */
public class AccountInfoAdapter extends BaseExpandableListAdapter {

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 父项目字符串的列表
	 */
	private List<String> groupTitles;
	/**
	 * 父项目的值字典表
	 */
	private Map<String, String> groupValues;
	/**
	 * 子项目
	 */
	private SparseArray<List<String>> childItems;

	/**
	 * Created once from the context in the constructor and reused for every group and child row.
	 */
	private LayoutInflater inflater;

	/**
	 * Null arguments become empty containers, so the count and lookup methods below never see a
	 * null field.
	 */
	public AccountInfoAdapter(Context context, List<String> groupTitles,
			SparseArray<List<String>> childItems, Map<String, String> groupValues) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		if (groupValues == null) {
			this.groupValues = new HashMap<String, String>();
		} else {
			this.groupValues = groupValues;
		}
		if (groupTitles == null) {
			this.groupTitles = new ArrayList<String>();
		} else {
			this.groupTitles = groupTitles;
		}
		if (childItems == null) {
			this.childItems = new SparseArray<List<String>>();
		} else {
			this.childItems = childItems;
		}

	}

	/**
	 * function: 更新数据
	 * 
	 * @param groupTitles
	 *            父成员变量
	 * @param childItems
	 *            子成员变量
	 * @param groupValues
	 *            成员标题和值的对应列表
	 */
	public void updateData(List<String> groupTitles, SparseArray<List<String>> childItems,
			Map<String, String> groupValues) {
		// Null or empty titles and children keep the previous data. groupValues replaces the old
		// map even when it is empty.
		if (groupTitles != null && groupTitles.size() > 0) {
			this.groupTitles = groupTitles;
		}

		if (childItems != null && childItems.size() > 0) {
			this.childItems = childItems;
		}

		if (groupValues != null) {
			this.groupValues = groupValues;
		}

		this.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group position with no entry in childItems counts as having no children. For example,
		// groups [A, B] with children stored only at key 0 give 0 for position 1.
		return childItems.get(groupPosition) == null ? 0 : childItems
				.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Only positions with a stored key are looked up. Anything
		// else, or a child index past the list, gives "".
		if (childItems.indexOfKey(groupPosition) >= 0) {
			List<String> items = childItems.get(groupPosition);
			if (items == null || items.size() <= childPosition) {
				return "";
			}
			return items.get(childPosition);
		}
		return "";
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, so an id names a slot, not a particular title.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only the child index is used, so the children of different groups share the ids 0, 1, 2
		// and so on.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			// A new row is built once and its views are kept in a holder stored as the tag.
			// Recycled rows skip the lookups and reuse the holder.
			convertView = inflater.inflate(
					R.layout.activity_calls_inquiry_account_info_group_item_layout,
					parent, false);
			holder = new GroupViewHolder();
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rlGroupLayout);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tvGroupTitle);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.tvGroupValue);
			holder.spreadArrow = (ImageView) convertView
					.findViewById(R.id.ivSpreadArrow);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.ivArrow);
			// 设置属性
			int w = Math.round(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 11, context
							.getResources().getDisplayMetrics()));
			int h = Math.round(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 7, context
							.getResources().getDisplayMetrics()));
			// The up/down arrow gets a fixed 11 x 7 dp box, pinned to the right edge with a 14 dp
			// right margin and centred vertically. At density 2.0 that is 22 x 14 px with a 28 px
			// margin. This runs only on first inflation, since recycled rows keep their layout
			// params.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			int rightMargin = Math.round(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 14, context
							.getResources().getDisplayMetrics()));
			params.setMargins(0, 0, rightMargin, 0);
			holder.arrowView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// 设置title的背景
		int count = getGroupCount();
		// Position 0 gets the top-rounded background and the last position the bottom-rounded one;
		// every row between gets a flat colour. With a single group, position 0 matches first, so
		// it takes the top background. --count only lowers the local copy, so with 5 groups the
		// bottom background goes to position 4.
		if (groupPosition == 0) {
			holder.layout
					.setBackgroundResource(R.drawable.calls_inquiry_account_info_top_fillet_selector);
		} else if (groupPosition == --count) {
			holder.layout
					.setBackgroundResource(R.drawable.calls_inquiry_account_info_bottom_fillter_selector);
		} else {
			holder.layout.setBackgroundColor(Color.parseColor("#0caff0"));
		}

		String title = groupTitles.get(groupPosition);

		// 显示内容
		holder.titleView.setText(title);
		// The group's value is keyed by its title, so two groups with the same title show the same
		// value, and a title with no entry shows null text.
		String value = groupValues.get(title);
		int size = getChildrenCount(groupPosition);
		// With no children both arrows are hidden. Otherwise both are shown here, and the expanded
		// state below then decides the spread arrow and the arrow image.
		if (size <= 0) {
			holder.spreadArrow.setVisibility(View.INVISIBLE);
			holder.arrowView.setVisibility(View.INVISIBLE);
		} else {
			holder.spreadArrow.setVisibility(View.VISIBLE);
			holder.arrowView.setVisibility(View.VISIBLE);
		}
		holder.valueView.setText(value);

		// Collapsed rows always hide the spread arrow and get the down image. Expanded rows get
		// the up image, and show the spread arrow only when there are children.
		if (isExpanded) {
			if (size > 0) {
				holder.spreadArrow.setVisibility(View.VISIBLE);
			}
			holder.arrowView.setImageResource(R.drawable.calls_inquiry_up_arrow);
		} else {
			holder.spreadArrow.setVisibility(View.INVISIBLE);
			holder.arrowView
					.setImageResource(R.drawable.calls_inquiry_down_arrow);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_calls_inquiry_account_info_child_item_layout,
					parent, false);
			holder = new ChildViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tvChildTitle);
			holder.symbolView = (TextView) convertView
					.findViewById(R.id.tvSymbol);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tvPrice);
			holder.jumpIcon = (ImageView) convertView
					.findViewById(R.id.ivJump);
			holder.bottomLine = convertView.findViewById(R.id.vBottomLine);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// Rows are filled only when the group has a non-empty child list. The child title is then
		// used both as the label and as the key into groupValues for the price.
		List<String> items = childItems.get(groupPosition);
		if (items != null && items.size() > 0) {
			holder.symbolView.setVisibility(View.INVISIBLE);
			String itemTitle = items.get(childPosition);
			holder.titleView.setText(itemTitle);
			// Only the two titles compared here show the jump icon. Every other title hides it,
			// which also clears it on recycled rows.
			if (TextUtils.equals(itemTitle, "本月返还") || TextUtils.equals(itemTitle, "本月赠送")) {
				holder.jumpIcon.setVisibility(View.VISIBLE);
			} else {
				holder.jumpIcon.setVisibility(View.INVISIBLE);
			}
			// The divider under the row is dropped for the last child; with 3 items, position 2
			// has no line.
			if (childPosition == items.size() - 1) {
				holder.bottomLine.setVisibility(View.GONE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
			}
			String value = groupValues.get(itemTitle);
			holder.priceView.setText(value);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	/**
	 * Description： 父项目列表控件Holder
	 */
	class GroupViewHolder {
		RelativeLayout layout;
		TextView titleView;
		TextView valueView;
		ImageView spreadArrow;
		ImageView arrowView; // 上下箭头
	}

	class ChildViewHolder {
		TextView titleView;
		TextView symbolView;
		TextView priceView;
		ImageView jumpIcon;
		View bottomLine;
	}
}
