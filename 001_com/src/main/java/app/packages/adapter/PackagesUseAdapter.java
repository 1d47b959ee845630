/*
 * Feeds an expandable list in which each package bean is one group with exactly one child, and
 * both rows are drawn from that same bean. Group rows show the remaining amount, a used/total
 * line, a progress bar colored by the used percentage, an arrow whose level follows expansion, and
 * an optional extra section. Child rows repeat the type, total and remaining amount. Views are
 * inflated once and reused through holders kept in their tags. The pinned-header hooks return
 * fixed values or do nothing.
 */
package app.packages.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.PackagesUseBean2New;
import com.welveren.gmcchh.widget.PinnedHeaderExpandableListView;
import com.welveren.gmcchh.widget.RoundCornerProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐查询详情
 */
public class PackagesUseAdapter extends BaseExpandableListAdapter implements
        PinnedHeaderExpandableListView.PinnedGroupAdapter {
    private List<PackagesUseBean2New> packages;
    /**
     * Cached from the list size in setPackages, so a list changed elsewhere keeps the old count
     * until setPackages runs again.
     */
    private int groupCount = 0;
    /**
     * Bar color used when more than 10 percent is used; warnColor is used otherwise (see
     * updateProgressBar).
     */
    private int activeColor = Color.parseColor("#88E73C");
    private int warnColor = Color.parseColor("#e40077");

    private Context context;

    /**
     * Leaves the list null and the count 0, so no groups show until setPackages runs; inflating
     * rows needs a context from another constructor.
     */
    public PackagesUseAdapter() {
    }

    public PackagesUseAdapter(Context context) {
        this.context = context;
    }

    public PackagesUseAdapter(Context context, List<PackagesUseBean2New> packages) {
        this.context = context;
        setPackages(packages);
    }

    /**
     * A null list becomes an empty one; otherwise the caller's list is kept by reference, not
     * copied.
     */
    public void setPackages(List<PackagesUseBean2New> packages) {
        if (packages == null) {
            this.packages = new ArrayList<PackagesUseBean2New>();
        } else {
            this.packages = packages;
        }
        groupCount = this.packages.size();
    }

    @Override
    public int getGroupCount() {
        return groupCount;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every package has exactly one child row, backed by the same bean as its group.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    public PackagesUseBean2New getGroupItem(int groupPosition) {
        return packages.get(groupPosition);
    }

    @Override
    public Object getPinnedGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    public PackagesUseBean2New getChildItem(int groupPosition, int childPosition) {
        // childPosition is ignored because a group's only child is backed by the group's bean.
        return packages.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group this is always 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            // A null parent means layout_* attributes on the layout's root are not applied; the
            // holder is built only for freshly inflated views.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_packages_use_home_item_group_layout, null);
            groupViewHolder = createGroupHolder(convertView);
        } else {
            // Recycled views carry the holder that createGroupHolder put in the tag, so no view
            // lookups repeat.
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        bindGroupView(groupViewHolder, groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_packages_use_home_item_child_layout, null);
            childViewHolder = createChildHolder(convertView);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Passes the group position, since the child is drawn from the group's bean.
        bindChildView(childViewHolder, groupPosition);

        return convertView;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }


    @Override
    public void onGroupExpand(int groupPosition) {
    }


    private ChildViewHolder createChildHolder(View convertView) {
        ChildViewHolder holder = new ChildViewHolder();
        holder.titleView = (TextView) ButterKnife.findById(convertView, R.id.tv_packageChildTitle);
        holder.totalView = (TextView) ButterKnife.findById(convertView, R.id.tv_packageChildTotal);
        holder.remainingView = (TextView) ButterKnife.findById(convertView, R.id.tv_packageChildRemaining);

        // This tag is what getChildView reads back from a recycled view.
        convertView.setTag(holder);
        return holder;
    }

    private void bindChildView(ChildViewHolder holder, int position) {
        PackagesUseBean2New bean = packages.get(position);
        holder.titleView.setText(bean.getPackageType());
        // Example: a resources count of "500" with unit "MB" gives "总量: 500MB".
        holder.totalView.setText("总量: " + bean.getResourcesCount() + bean.getExceedusedCountUnit());
        holder.remainingView.setText("剩余: " + bean.getLeavingsCount() + bean.getExceedusedCountUnit());
    }

    private GroupViewHolder createGroupHolder(View convertView) {
        GroupViewHolder holder = new GroupViewHolder();
        holder.titleView = (TextView) ButterKnife.findById(convertView, R.id.tv_packageGroupTitle);
        holder.useView = (TextView) ButterKnife.findById(convertView, R.id.tv_packageGroupUse);
        holder.unitView = (TextView) ButterKnife.findById(convertView, R.id.tv_packageGroupUseUnitName);
        holder.progressBar = (RoundCornerProgressBar) ButterKnife.findById(convertView, R.id.rcrb_packageGroupBar);
        holder.useAndTotalView = (TextView) ButterKnife.findById(convertView, R.id.tv_packageGroupUseAndTotal);
        holder.arrowView = (ImageView) ButterKnife.findById(convertView, R.id.iv_packageGroupColseOrOpen);

        // Kept as a plain View because only its visibility changes.
        holder.otherContainer = ButterKnife.findById(convertView, R.id.ll_packageGroupOther);
        holder.otherView = (TextView) ButterKnife.findById(convertView, R.id.tv_packageGroupOther);

        convertView.setTag(holder);
        return holder;
    }

    private void bindGroupView(GroupViewHolder holder, int position,
                               boolean isExpanded) {
        PackagesUseBean2New bean = packages.get(position);
        holder.titleView.setText(bean.getPackageType());
        // The large figure is the remaining amount, with the unit shown beside it.
        holder.useView.setText(bean.getLeavingsCount());
        holder.unitView.setText(bean.getExceedusedCountUnit());
        holder.arrowView.setSelected(isExpanded);

        // Recycled rows keep their old drawable state, so the level is set on every bind: 3 when
        // expanded, 1 when collapsed.
        Drawable drawable = holder.arrowView.getDrawable();
        if (isExpanded) {
            drawable.setLevel(3);
        } else {
            drawable.setLevel(1);
        }

        // Example: used "30", total "200" and unit "MB" give "已用：30MB / 总量：200MB".
        holder.useAndTotalView.setText("已用：" + bean.getUsedresCount() + bean.getExceedusedCountUnit() + " / 总量：" + bean.getResourcesCount() + bean.getExceedusedCountUnit());
        updateProgressBar(holder.progressBar, bean.getUsedresCount(), bean.getResourcesCount());

        // Only the exact string "0" hides the section; null or any other value shows it. INVISIBLE
        // keeps its space, and the text is cleared only when hidden.
        if ("0".equals(bean.getHasMore())) {
            holder.otherContainer.setVisibility(View.INVISIBLE);
            holder.otherView.setText("");
        } else {
            holder.otherContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns used over total into a percentage. Both strings must parse as floats, or parseFloat
     * throws NumberFormatException (NullPointerException for null).
     */
    public void updateProgressBar(RoundCornerProgressBar progressBar, String usedResourcesCount, String resourcesCount) {
        float usedResCount = Float.parseFloat(usedResourcesCount);
        float resCount = Float.parseFloat(resourcesCount);
        // A total of zero or less would mean dividing by it, so the bar is set to 0; secondary
        // progress and colors keep their previous values.
        if (resCount <= 0) {
            progressBar.setProgress(0);
        } else {
            float progress = 100 * (usedResCount / resCount);
            progressBar.setProgress(progress);
            progressBar.setSecondaryProgress(progress);
            // Example: 30 of 200 gives 15, which is above 10, so activeColor; 20 of 200 gives
            // exactly 10 and gets warnColor.
            if (progress > 10) {
                progressBar.setProgressColor(activeColor);
                progressBar.setSecondaryProgressColor(activeColor);
            } else {
                progressBar.setProgressColor(warnColor);
                progressBar.setSecondaryProgressColor(warnColor);
            }
        }
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows only show details and cannot be selected.
        return false;
    }


    @Override
    public void configureHeader(View headerView, int groupPosition, int childPosition, int alpha) {

    }


    @Override
    public int getGroupState(int groupPosition) {
        return 0;
    }


    @Override
    public int getChildState(int groupPosition, int childPosition) {
        return 0;
    }


    @Override
    public void setGroupState(int groupPosition, int state) {

    }

    /**
     * Filled once in createGroupHolder and rewritten by bindGroupView on every bind.
     */
    public static class GroupViewHolder {
        public TextView titleView;
        public TextView useView;
        public TextView unitView;
        public RoundCornerProgressBar progressBar;
        public TextView useAndTotalView;
        public ImageView arrowView;

        public View otherContainer;
        public TextView otherView;

    }

    /**
     * Stored in the child view's tag by createChildHolder.
     */
    public static class ChildViewHolder {
        public TextView titleView;
        public TextView totalView;
        public TextView remainingView;


    }
}
