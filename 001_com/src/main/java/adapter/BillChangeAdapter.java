/*
 * Shows balance-change records as the group rows of an ExpandableListView, with no child rows
 * under any group. Each group row is inflated once, its four text views are looked up through
 * ViewFinder.findViewCached, and the booked time, booked mode, a Chinese label for the change type
 * and the amount are written into them. The record list is held by reference, and a null list
 * becomes empty.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.BillSearchBean;
import com.welveren.mobile.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class BillChangeAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;

	private Context context;

	/**
	 * One record per group row; the position in this list is also the group id.
	 */
	private List<BillSearchBean.ChangeDetailsCommonBean> changes;

	public BillChangeAdapter(Context context, List<BillSearchBean.ChangeDetailsCommonBean> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		if (items == null) {
			this.changes = new ArrayList<BillSearchBean.ChangeDetailsCommonBean>();
		} else {
			this.changes = items;
		}

	}

	@Override
	public int getGroupCount() {
		return this.changes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Groups have no children, which is why getChild and getChildView return null.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.changes.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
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
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Reused rows skip inflation; passing the parent with false applies its layout params
			// without attaching the row.
			convertView = inflater.inflate(R.layout.fragment_this_month_for_details_item_layout, parent, false);
		}

		TextView tvTime = (TextView) ViewFinder.findViewCached(convertView, R.id.tvTime);
		TextView tvRecorded = (TextView) ViewFinder.findViewCached(convertView, R.id.tvRecorded);
		TextView tvType = (TextView) ViewFinder.findViewCached(convertView, R.id.tvType);
		TextView tvSum = (TextView) ViewFinder.findViewCached(convertView, R.id.tvSum);

		BillSearchBean.ChangeDetailsCommonBean bean = this.changes.get(groupPosition);

		String bookTime = bean.getBookedTime();
		String reccord = bean.getBookedMode();
		String type = bean.getType();
		String sum = bean.getAmount();
		String shellType = "";
		// Maps the type code to a Chinese label: recharge, refund and donation each get their own
		// label, and any other code leaves the type text empty.
		switch (type) {
		case "recharge":
			shellType = "充值";
			break;
		case "refund":
			shellType = "返还";
			break;
		case "donation":
			shellType = "赠送";
			break;
		}

		tvTime.setText(bookTime);
		tvRecorded.setText(reccord);
		tvType.setText(shellType);
		tvSum.setText(sum);

		return convertView;

	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
