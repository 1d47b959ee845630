/*
 * Supplies a two-level list of privilege entries in which each inner list is one group. Group
 * headers take their titles from the shared groupNames array by group index. Child rows in the
 * first group show only the product name, with a tip under the group's last entry. Rows in later
 * groups also show begin time and product status. In every group an order flag of "0" swaps the
 * handle label for the already-handled label, and a null group list reads as empty.
 */
package app.roaming.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.roaming.constant.RoamingConstants;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingParticulBean;
import com.welveren.mobile.util.ViewFinder;

import java.util.List;

/**
 * 我已开通的国际漫游产品
 */
public class PrivilegeExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The outer index is the group position and must stay below the length of groupNames.
     */
    private List<List<RoamingParticulBean.IndexInfo.PrivilegeInfo>> groups;

    public PrivilegeExpandableAdapter(Context context, List<List<RoamingParticulBean.IndexInfo.PrivilegeInfo>> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Replaces all groups and asks attached views to redraw.
     */
    public void setGroups(List<List<RoamingParticulBean.IndexInfo.PrivilegeInfo>> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return null == groups ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only the outer list is checked; each inner list must be non-null.
        return null == groups ? 0 : groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null == groups ? null : groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at zero in each group, so they repeat across groups, and hasStableIds
        // reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.roaming_section_expandlistview_group, null);
        }
        TextView tv_group = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_group);
        // With two titles in groupNames, a third group would index past the array and throw.
        tv_group.setText(RoamingConstants.groupNames[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        RoamingParticulBean.IndexInfo.PrivilegeInfo vo = groups.get(groupPosition).get(childPosition);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.roaming_section_expandlistview_child, null);
        }
        TextView tv_productName = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_productName);
        TextView tv_failureTime = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_failureTime);
        TextView tv_failure = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_failure);
        TextView tv_handle = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_handle);
        TextView tv_alreadyhandl = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_alreadyhandl);
        TextView tv_tips = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_tips);

        // 第一组最后一个加提示
        if (groupPosition == 0 && childPosition + 1 == groups.get(groupPosition).size()) {
            // Example: a first group of three entries shows the tip only at child 2, since 2 + 1
            // equals the size 3.
            tv_tips.setVisibility(View.VISIBLE);
        } else {
            tv_tips.setVisibility(View.GONE);
        }
        // 第一组的数据不显示时间和状态
        if (groupPosition == 0) {
            // Visibility is set in both branches because a recycled child view may come from the
            // other group.
            tv_failureTime.setVisibility(View.GONE);
            tv_failure.setVisibility(View.GONE);
            tv_productName.setText(vo.getCommName());
        } else {
            tv_failureTime.setVisibility(View.VISIBLE);
            tv_failure.setVisibility(View.VISIBLE);
            tv_failureTime.setText(vo.getBeginTime());
            tv_failure.setText(vo.getProdStatus());
            tv_productName.setText(vo.getCommName());
        }

        // 产品是否已办理
        if (TextUtils.equals("0", vo.getIsOrder())) {
            // TextUtils.equals is null-safe, so a missing order flag counts as not ordered and
            // shows the handle label.
            tv_alreadyhandl.setVisibility(View.VISIBLE);
            tv_handle.setVisibility(View.GONE);
        } else {
            tv_alreadyhandl.setVisibility(View.GONE);
            tv_handle.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so child clicks reach the list's click listener.
        return true;
    }
}
