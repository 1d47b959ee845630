/*
 * Turns a bill's fee categories into an expandable list. Each category with a numeric index and a
 * non-empty total becomes a group showing its title and its total in yuan, and its detail lines
 * become the group's children. The constructor calls buildSections once. That method reads the
 * seven category beans from the bill info, orders them by index and passes each one to addSection.
 * addSection fills three shared structures keyed by the category title: groupKeys for order,
 * groupTotals for header text and childrenMap for rows. The list callbacks read only these
 * structures, and both row types are built in code and reused through view holders.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.BillSearchBean;
import com.welveren.mobile.util.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 账单详情 ListView 分区的 Adapter
 */
@SuppressLint("NewApi")
public class BillDetailAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Group titles in display order; an index in this list is the group position every callback
     * receives.
     */
    private List<String> groupKeys;
    /**
     * Title to header text; addSection always stores the total with the yuan suffix appended.
     */
    private Map<String, String> groupTotals;
    /**
     * Title to child rows keyed 0..n-1, so a child position is used directly as the key.
     */
    private Map<String, SparseArray<BillSearchBean.ExpenseDetailCommonBean>> childrenMap;

    /**
     * Never null after the constructor, so buildSections can call its getters without a check.
     */
    private BillSearchBean.BillInfoBean billInfo;

    public BillDetailAdapter(Context context, BillSearchBean.BillInfoBean billInfoBean) {
        this.context = context;
        // A null bill is replaced by an empty bean so the section building below needs no null
        // check on it.
        if (billInfoBean == null) {
            billInfo = new BillSearchBean.BillInfoBean();
        } else {
            billInfo = billInfoBean;
        }
        groupKeys = new ArrayList<String>();
        groupTotals = new HashMap<String, String>();
        childrenMap = new HashMap<String, SparseArray<BillSearchBean.ExpenseDetailCommonBean>>();
        // Sections are built only here, and no method in this class rebuilds them, so showing
        // another bill needs a new adapter.
        buildSections();
    }

    /**
     * 构造分区
     */
    private void buildSections() {
        // Any exception is caught and printed. An index too long for Integer.parseInt fails before
        // any group is added, because all indexes are parsed before addSection runs, so the
        // adapter then has no groups.
        try {
            // Maps each category's numeric index to its title; if two categories give the same
            // index, the title put last replaces the earlier one.
            SparseArray<String> array = new SparseArray<String>();
            //构造分区,接口的 index 为空或不是数字的不予显示
            BillSearchBean.TaocansetupandfeeBean taocansetupandfeebean = billInfo.getTaocansetupandfee();
            // A missing category bean is replaced by an empty one so its index and, later, its
            // detail list can be read without null checks.
            if (taocansetupandfeebean == null) {
                taocansetupandfeebean = new BillSearchBean.TaocansetupandfeeBean();
            }
            String taocansetupandfeeIndex = taocansetupandfeebean.getIndex();
            // Both checks are needed because the digit pattern also matches an empty string. For
            // example, "2" is put at key 2, while "a1" and "" are skipped.
            if (!TextUtils.isEmpty(taocansetupandfeeIndex)) {
                if (isNumeric(taocansetupandfeeIndex)) {
                    array.put(Integer.parseInt(taocansetupandfeeIndex), "套餐及固定费");
                }
            }
            // The next six blocks repeat this step for the other categories; each title here must
            // match a switch case below character for character.
            BillSearchBean.TaocanoutvoiceinfofeeBean taocanoutvoiceinfofeebean = billInfo.getTaocanoutvoiceinfofee();
            if (taocanoutvoiceinfofeebean == null) {
                taocanoutvoiceinfofeebean = new BillSearchBean.TaocanoutvoiceinfofeeBean();
            }
            String taocanoutvoiceinfofeeIndex = taocanoutvoiceinfofeebean.getIndex();
            if (!TextUtils.isEmpty(taocanoutvoiceinfofeeIndex)) {
                if (isNumeric(taocanoutvoiceinfofeeIndex)) {
                    array.put(Integer.parseInt(taocanoutvoiceinfofeeIndex), "套餐外语音通信费");
                }
            }
            BillSearchBean.TaocanoutsurfnetBean taocanoutsurfnetbean = billInfo.getTaocanoutsurfnet();
            if (taocanoutsurfnetbean == null) {
                taocanoutsurfnetbean = new BillSearchBean.TaocanoutsurfnetBean();
            }
            String taocanoutsurfnetIndex = taocanoutsurfnetbean.getIndex();
            if (!TextUtils.isEmpty(taocanoutsurfnetIndex)) {
                if (isNumeric(taocanoutsurfnetIndex)) {
                    array.put(Integer.parseInt(taocanoutsurfnetIndex), "套餐外上网费");
                }
            }
            BillSearchBean.TaocanoutsmsBean taocanoutsmsbean = billInfo.getTaocanoutsms();
            if (taocanoutsmsbean == null) {
                taocanoutsmsbean = new BillSearchBean.TaocanoutsmsBean();
            }
            String taocanoutsmsIndex = taocanoutsmsbean.getIndex();
            if (!TextUtils.isEmpty(taocanoutsmsIndex)) {
                if (isNumeric(taocanoutsmsIndex)) {
                    array.put(Integer.parseInt(taocanoutsmsIndex), "套餐外短彩信费");
                }
            }
            BillSearchBean.TaocanoutzengBean taocanoutzengbean = billInfo.getTaocanoutzeng();
            if (taocanoutzengbean == null) {
                taocanoutzengbean = new BillSearchBean.TaocanoutzengBean();
            }
            String taocanoutzengIndex = taocanoutzengbean.getIndex();
            if (!TextUtils.isEmpty(taocanoutzengIndex)) {
                if (isNumeric(taocanoutzengIndex)) {
                    array.put(Integer.parseInt(taocanoutzengIndex), "增值业务费");
                }
            }
            BillSearchBean.ChargeforotherandBean chargeforotherandbean = billInfo.getChargeforotherand();
            if (chargeforotherandbean == null) {
                chargeforotherandbean = new BillSearchBean.ChargeforotherandBean();
            }
            String chargeforotherandIndex = chargeforotherandbean.getIndex();
            if (!TextUtils.isEmpty(chargeforotherandIndex)) {
                if (isNumeric(chargeforotherandIndex)) {
                    array.put(Integer.parseInt(chargeforotherandIndex), "代收费业务费");
                }
            }
            BillSearchBean.OtherfeeandBean otherfeeandbean = billInfo.getOtherfeeand();
            if (otherfeeandbean == null) {
                otherfeeandbean = new BillSearchBean.OtherfeeandBean();
            }
            String otherfeeandIndex = otherfeeandbean.getIndex();
            if (!TextUtils.isEmpty(otherfeeandIndex)) {
                if (isNumeric(otherfeeandIndex)) {
                    array.put(Integer.parseInt(otherfeeandIndex), "其他费用");
                }
            }

            //将从接口获取的 index 升序
            List<Integer> sortList = new ArrayList<Integer>();
            // Copies the keys, sorts them ascending and rebuilds array2 in that order. For
            // example, indexes "5", "1" and "3" give the categories at 1, 3 and 5 in that order.
            for (int i = 0; i < array.size(); i++) {
                sortList.add(array.keyAt(i));
            }
            Collections.sort(sortList);
            SparseArray<String> array2 = new SparseArray<String>();
            for (int i = 0; i < sortList.size(); i++) {
                int sortKey = sortList.get(i);
                String value = array.get(sortKey);
                array2.put(sortKey, value);
            }

            //根据 array2 里面显示的顺序排列
            for (int i = 0; i < array2.size(); i++) {
                String groupKey = array2.valueAt(i);
                String groupTotalKey = "";
                List<BillSearchBean.ExpenseDetailCommonBean> children = null;

                if (!TextUtils.isEmpty(groupKey)) {
                    // The string switch compares by equals; a title with no matching case leaves
                    // groupTotalKey empty, and addSection then drops it.
                    switch (groupKey) {
                        case "套餐及固定费":
                            groupTotalKey = billInfo.getTaocansetupandfeecont();
                            children = taocansetupandfeebean.getTaocansetupandfeeArr();
                            break;
                        case "套餐外语音通信费":
                            groupTotalKey = billInfo.getTaocanoutvoiceinfofeecont();
                            children = taocanoutvoiceinfofeebean.getTaocanoutvoiceinfofeeArr();
                            break;
                        case "套餐外上网费":
                            groupTotalKey = billInfo.getTaocanoutsurfnetcont();
                            children = taocanoutsurfnetbean.getTaocanoutsurfnetArr();
                            break;
                        case "套餐外短彩信费":
                            groupTotalKey = billInfo.getTaocanoutsmscont();
                            children = taocanoutsmsbean.getTaocanoutsmsArr();
                            break;
                        case "增值业务费":
                            groupTotalKey = billInfo.getTaocanoutzengcont();
                            children = taocanoutzengbean.getTaocanoutzengArr();
                            break;
                        case "代收费业务费":
                            groupTotalKey = billInfo.getChargeforotherandcont();
                            children = chargeforotherandbean.getChargeforotherandArr();
                            break;
                        case "其他费用":
                            groupTotalKey = billInfo.getOtherfeeandcont();
                            children = otherfeeandbean.getOtherfeeandArr();
                            break;
                    }
                    addSection(groupTotalKey, groupKey, children);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断一个字符串是否为数字
     */
    public boolean isNumeric(String value) {
        // Accepts only ASCII digits, and also the empty string because the star allows zero
        // digits. For example, "12" passes while "-1" and "1.5" do not.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(value).matches();
    }

    /**
     * 添加一个区块
     *
     * @param total      区块的汇总费用金额
     * @param title      区块的名称
     * @param dataSource 区块中子项的数据
     */
    private void addSection(String total, String title, List<BillSearchBean.ExpenseDetailCommonBean> dataSource) {
        // A category appears only when both its total and its title are non-empty; a category with
        // detail lines but no total is left out entirely.
        if (TextUtils.isEmpty(total) || TextUtils.isEmpty(title)) {
            return;
        }
        groupKeys.add(title);
        // For example, "35.2" is stored as "35.2元"; getGroupView strips the suffix again to decide
        // whether the arrow shows.
        groupTotals.put(title, total + "元");
        // A missing detail list yields a group with zero children instead of a null entry in
        // childrenMap.
        if (dataSource == null) {
            dataSource = new ArrayList<BillSearchBean.ExpenseDetailCommonBean>();
        }
        // Positions 0..n-1 become keys, so getChild can fetch a row by its child position.
        SparseArray<BillSearchBean.ExpenseDetailCommonBean> array = new SparseArray<BillSearchBean.ExpenseDetailCommonBean>();
        for (int i = 0; i < dataSource.size(); i++) {
            array.put(i, dataSource.get(i));
        }
        // Every title added to groupKeys also gets an entry here, so the childrenMap lookups in
        // getChildrenCount and getChild find a value.
        childrenMap.put(title, array);
    }


    @Override
    public int getGroupCount() {
        return groupKeys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String groupKey = (String) getGroup(groupPosition);
        return childrenMap.get(groupKey).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupKeys.get(groupPosition);

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String groupKey = (String) getGroup(groupPosition);
        return childrenMap.get(groupKey).get(childPosition);
    }

    /**
     * Ids are plain positions; hasStableIds returns true, and that holds because the data does not
     * change after construction.
     */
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
        GroupViewHolder holder = null;

        // These sizes go through DensityUtils.dip2px before being used as pixel sizes; the text
        // size is set in sp.
        int height1 = 39;
        int textSize1 = 12;
        int leftRightMargin = 8;
        int marginRight = 23;//箭头右边距

        // The row is built in code only when no reused view is passed in; otherwise the holder
        // stored in the tag supplies its three views.
        if (convertView == null) {
            holder = new GroupViewHolder();
            // 创建 convertView
            RelativeLayout layout = new RelativeLayout(context);
            convertView = layout;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, height1));
            layout.setLayoutParams(params);
            layout.setBackgroundColor(Color.WHITE);

            //创建右侧的箭头
            holder.arrowView = new ImageView(context);
            // View.generateViewId exists only from API 17, so older devices get a fixed id. An id
            // is required because the total is placed LEFT_OF the arrow by id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                holder.arrowView.setId(View.generateViewId());
            } else {
                holder.arrowView.setId(0x100);
            }

            holder.arrowView.setImageResource(R.drawable.calls_inquiry_consumption_detail_down_arrow);
            RelativeLayout.LayoutParams arrowLp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 11), DensityUtils
                    .dip2px(context, 7));
            // The arrow is pinned to the right edge and centered vertically, 23 units in from the
            // edge.
            arrowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            arrowLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            arrowLp.rightMargin = DensityUtils.dip2px(context, marginRight);
            arrowLp.leftMargin = DensityUtils.dip2px(context, leftRightMargin);
            layout.addView(holder.arrowView, arrowLp);

            //创建汇总费用
            holder.totalView = new TextView(context);
            // The total needs an id too because the title is placed LEFT_OF it. The views are
            // created arrow first, then total, then title, so each anchor id exists before a rule
            // refers to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                holder.totalView.setId(View.generateViewId());
            } else {
                holder.totalView.setId(0x200);
            }

            RelativeLayout.LayoutParams totalLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    params.height);
            totalLp.addRule(RelativeLayout.LEFT_OF, holder.arrowView.getId());
            holder.totalView.setTextColor(Color.parseColor("#333333"));
            holder.totalView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize1);
            holder.totalView.setGravity(Gravity.CENTER_VERTICAL);
            holder.totalView.setSingleLine();
            layout.addView(holder.totalView, totalLp);

            //创建标题
            holder.titleView = new TextView(context);
            // The title spans from the left edge up to the total, with a left margin of 25 (23 +
            // 2), and is cut with an ellipsis so a long title does not push the total aside.
            RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    params.height);
            titleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            titleLp.addRule(RelativeLayout.LEFT_OF, holder.totalView.getId());
            titleLp.rightMargin = DensityUtils.dip2px(context, leftRightMargin);
            titleLp.leftMargin = DensityUtils.dip2px(context, marginRight + 2);
            holder.titleView.setTextColor(Color.parseColor("#333333"));
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize1);
            holder.titleView.setGravity(Gravity.CENTER_VERTICAL);
            holder.titleView.setSingleLine();
            holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(holder.titleView, titleLp);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Binding runs for new and reused rows alike, so every changing property is set here.
        String title = groupKeys.get(groupPosition);
        holder.titleView.setText(title);
        String tempTotal = groupTotals.get(title);
        holder.totalView.setText(tempTotal);

        // Totals from addSection always carry the suffix. For example, "0.00元" parses to 0 and
        // hides the arrow with INVISIBLE, which keeps its space so totals stay aligned, while
        // "12.5元" shows it.
        if (tempTotal.contains("元")) {
            float total = Float.parseFloat(tempTotal.replace("元", ""));
            if (total == 0) {//0元的不显示箭头
                holder.arrowView.setVisibility(View.INVISIBLE);
            } else {
                holder.arrowView.setVisibility(View.VISIBLE);
            }
        }


        // The arrow image follows the expanded state: up when the group is open, down when it is
        // closed.
        if (isExpanded) {
            holder.arrowView.setImageResource(R.drawable.calls_inquiry_consumption_detail_up_arrow);
        } else {
            holder.arrowView.setImageResource(R.drawable.calls_inquiry_consumption_detail_down_arrow);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // Both dividers are 0.5 units tall, converted like the other sizes.
        float topBottomHeight = 0.5f;//顶部、底部分割线的宽度 0.5

        int bottomLeftRightMargin = 25;//课程距离左边的宽度
        int courseRightMargin = 8;//课程距离右边的宽度
        int amountRightMargin = 42;//费用距离右边的宽度
        int height = 31;//item 高度

        int textSize = 11;//课程和费用的字体大小

        // As with group rows, the layout is built once per new view and later reached through the
        // holder in the tag.
        if (convertView == null) {
            holder = new ChildViewHolder();
            // 创建 convertView
            RelativeLayout layout = new RelativeLayout(context);
            convertView = layout;
            layout.setBackgroundColor(Color.parseColor("#f8f8f8"));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);

            //顶部分割线
            holder.topDivider = new View(context);
            holder.topDivider.setBackgroundColor(Color.parseColor("#e6e6e6"));
            RelativeLayout.LayoutParams topDividerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(context, topBottomHeight));
            topDividerLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layout.addView(holder.topDivider, topDividerLp);

            //费用
            holder.amountView = new TextView(context);
            // An id is needed here because the course text is placed LEFT_OF the amount.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                holder.amountView.setId(View.generateViewId());
            } else {
                holder.amountView.setId(0x300);
            }

            holder.amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            holder.amountView.setTextColor(Color.parseColor("#7d7d7d"));
            holder.amountView.setSingleLine();
            holder.amountView.setGravity(Gravity.CENTER_VERTICAL);
            // The 42-unit right gap is padding inside the amount view, so it counts toward that
            // view's wrapped width.
            holder.amountView.setPadding(0, 0, DensityUtils.dip2px(context, amountRightMargin), 0);
            RelativeLayout.LayoutParams amountLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dip2px(context, height));
            amountLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layout.addView(holder.amountView, amountLp);

            //课程
            holder.courseView = new TextView(context);
            holder.courseView.setTextColor(Color.parseColor("#7d7d7d"));
            holder.courseView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            holder.courseView.setSingleLine();
            holder.courseView.setEllipsize(TextUtils.TruncateAt.END);
            holder.courseView.setGravity(Gravity.CENTER_VERTICAL);
            holder.courseView.setPadding(DensityUtils.dip2px(context, bottomLeftRightMargin), 0, 0, 0);
            RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(context, height));
            titleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            titleLp.addRule(RelativeLayout.LEFT_OF, holder.amountView.getId());
            // The 8-unit gap between course and amount is converted with TypedValue.applyDimension
            // in dip and rounded to whole pixels.
            titleLp.setMargins(0, 0, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, courseRightMargin, context
                    .getResources().getDisplayMetrics())), 0);
            layout.addView(holder.courseView, titleLp);

            //底部分割线
            holder.bottomDivider = new View(context);
            holder.bottomDivider.setBackgroundColor(Color.parseColor("#e6e6e6"));
            RelativeLayout.LayoutParams bottomDividerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(context, topBottomHeight));
            bottomDividerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layout.addView(holder.bottomDivider, bottomDividerLp);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The child comes from the SparseArray built in addSection, looked up by group title and
        // child position.
        BillSearchBean.ExpenseDetailCommonBean child = (BillSearchBean.ExpenseDetailCommonBean) getChild(groupPosition,
                childPosition);
        holder.courseView.setText(child.getBillCourse());
        holder.amountView.setText(child.getAmount() + "元");

        //设置分割线样式
        int childrenCount = getChildrenCount(groupPosition);
        if (childPosition == 0) {//第一个 如果有两条以上数据就只显示上划线 只有一条数据就显示上下划线
            if (childrenCount > 1) {
                holder.topDivider.setVisibility(View.VISIBLE);
                holder.bottomDivider.setVisibility(View.GONE);
            } else {
                holder.topDivider.setVisibility(View.VISIBLE);
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
        } else {//非第一个
            if (isLastChild) {//最后一个,显示底部分割线
                holder.topDivider.setVisibility(View.GONE);
                holder.bottomDivider.setVisibility(View.VISIBLE);
            } else {//非最后一个,上下分割线都隐藏
                holder.bottomDivider.setVisibility(View.GONE);
                holder.topDivider.setVisibility(View.GONE);
            }
        }


        return convertView;
    }


    /**
     * Holds the views of a group row built once, so rebinding a reused row only sets text and
     * arrow state.
     */
    class GroupViewHolder {
        //标题
        TextView titleView;
        //汇总费用
        TextView totalView;
        //箭头
        ImageView arrowView;
    }

    /**
     * Holds the views of a child row built once, so rebinding sets text and divider visibility
     * without rebuilding.
     */
    class ChildViewHolder {
        //课
        TextView courseView;
        //费用
        TextView amountView;

        //上面的分割线
        View topDivider;
        //下面的分割线
        View bottomDivider;
    }

    /**
     * Every child reports as selectable, so the list can deliver clicks on detail rows.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
