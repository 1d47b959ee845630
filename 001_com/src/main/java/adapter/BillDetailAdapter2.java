/*
 * Builds a three-section expandable bill screen from one BillSearchBean: this month's spending
 * detail, this month's credited entries, and a six-month spending trend line. Each group has
 * exactly one child, and getChildView picks a builder by group position, so the order of
 * groupTitles must match switch cases 0, 1 and 2. The first two children wrap nested expandable
 * lists fed by BillDetailAdapter and BillChangeAdapter. The third fills a LineGraphView from the
 * bean's fee fields and the month passed in. updateData swaps the bean and month and triggers a
 * full redraw.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.BillSearchBean;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.ViewFinder;
import com.welveren.gmcchh.widget.ExpandListViewNoScroll;
import com.welveren.gmcchh.widget.LineGraphView;

import java.util.ArrayList;
import java.util.List;

public class BillDetailAdapter2 extends BaseExpandableListAdapter {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 数据源
     */
    private BillSearchBean billSearchBean;
    /**
     * 大标题
     */
    private List<String> groupTitles;
    /**
     * 布局填充器
     */
    private LayoutInflater inflater;
    /**
     * Month number the trend chart ends at; createTrendGraphView counts back five months from it,
     * wrapping past 12.
     */
    private int month;

    public BillDetailAdapter2(Context context, BillSearchBean billSearchBean,
            int month) {
        this.context = context;
        // A null bean becomes an empty one so the child builders can call getBillInfo without
        // first checking the bean itself for null.
        if (billSearchBean == null) {
            this.billSearchBean = new BillSearchBean();
        } else {
            this.billSearchBean = billSearchBean;
        }
        this.inflater = LayoutInflater.from(this.context);
        this.month = month;

        // Three fixed titles; getGroupCount returns this size, and each title's position is the
        // case number getChildView uses to build that group's content.
        this.groupTitles = new ArrayList<String>();
        this.groupTitles.add("本月消费明细");
        this.groupTitles.add("本月入账明细");
        this.groupTitles.add("历史消费趋势图");
    }

    /**
     * Stores the bean, replacing a null one with an empty one as the constructor does, and then
     * redraws every section.
     */
    public void updateData(BillSearchBean billSearchBean, int month) {
        this.billSearchBean = billSearchBean == null ? new BillSearchBean() : billSearchBean;
        this.month = month;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return this.groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each section shows all of its content inside one child view, so every group reports a
        // single child.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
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
    public View getGroupView(int groupPosition, boolean isExpanded,
            View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater
                    .inflate(
                            R.layout.fragment_historial_bill_group_item_layout,
                            viewGroup, false);
        }
        TextView tvGroupTitle = (TextView) ViewFinder.findViewCached(view, R.id.tvGroupTitle);
        ImageView ivRightArrow = (ImageView) ViewFinder
                .findViewCached(view, R.id.ivRightArrow);
        View vBottomLine = ViewFinder.findViewCached(view, R.id.vBottomLine);
        tvGroupTitle.setText(this.groupTitles.get(groupPosition));
        // The arrow points up while the group is open and down while it is closed.
        if (isExpanded) {
            ivRightArrow.setImageResource(R.drawable.calls_inquiry_consumption_detail_up_arrow);
        } else {
            ivRightArrow.setImageResource(R.drawable.calls_inquiry_consumption_detail_down_arrow);
        }
        // The divider under the title is hidden only for the first group.
        if (groupPosition == 0) {
            vBottomLine.setVisibility(View.GONE);
        } else {
            vBottomLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View view, ViewGroup viewGroup) {
        // Each builder inflates a new layout rather than reusing the incoming view; a group
        // position outside 0 to 2 returns the incoming view unchanged.
        switch (groupPosition) {
        case 0:
            view = createMonthlyDetailView(groupPosition, childPosition, isLastChild, view,
                    viewGroup);
            break;
        case 1:
            view = createIncomeDetailView(groupPosition, childPosition, isLastChild, view, viewGroup);
            break;
        case 2:
            view = createTrendGraphView(groupPosition, childPosition, isLastChild, view, viewGroup);
            break;
        default:
            break;
        }
        return view;
    }

    // 创建本月消费明细页面详细列表数据
    private View createMonthlyDetailView(int groupPosition, int childPosition,
            boolean isLastChild, View view, ViewGroup viewGroup) {
        View itemView = this.inflater.inflate(
                R.layout.fragment_historial_bill_sub_item_layout, viewGroup, false);
        /* 连接布局文件里的一个可展开的列表 */
        ExpandListViewNoScroll evInfoDetail = (ExpandListViewNoScroll) ViewFinder.findViewCached(itemView, R.id.evInfoDetail);
        // The nested list gets a 1 dp bright divider, converted to pixels for this screen, and no
        // built-in group indicator.
        evInfoDetail.setDivider(context.getResources().getDrawable(R.drawable.divider_horizontal_bright));
        evInfoDetail.setDividerHeight(DensityUtils.dip2px(context, 1.0f));
        evInfoDetail.setGroupIndicator(null);
        BillSearchBean.BillInfoBean billInfoBean = billSearchBean.getBillInfo();
        // The bill info is handed to the nested list as is; what it shows is decided by
        // BillDetailAdapter.
        evInfoDetail.setAdapter(new BillDetailAdapter(context, billInfoBean));
        return itemView;
    }

    // 创建本月入账明细页面详细列表数据
    private View createIncomeDetailView(int groupPosition, int childPosition,
            boolean isLastChild, View view, ViewGroup viewGroup) {
        View itemView = this.inflater.inflate(
                R.layout.fragment_historial_bill_sub_item_layout, viewGroup, false);
        ExpandListViewNoScroll evInfoDetail = (ExpandListViewNoScroll) ViewFinder.findViewCached(itemView, R.id.evInfoDetail);
        View view_header = this.inflater.inflate(
                R.layout.fragment_this_month_for_details_head_layout, viewGroup, false);
        evInfoDetail.setGroupIndicator(null);
        // An empty drawable with zero height removes the dividers between credited entries.
        evInfoDetail.setDivider(new BitmapDrawable());
        evInfoDetail.setDividerHeight(0);
        BillSearchBean.BillInfoBean billInfoBean = billSearchBean.getBillInfo();
        List<BillSearchBean.ChangeDetailsCommonBean> detailList = new ArrayList<BillSearchBean.ChangeDetailsCommonBean>();
        List<BillSearchBean.ChangeDetailsCommonBean> Zengsongchange = billInfoBean
                .getZengsongchange();// 以下三种情况就显示header，否则不显示
        List<BillSearchBean.ChangeDetailsCommonBean> Prepaydetail = billInfoBean
                .getPrepaydetail();
        List<BillSearchBean.ChangeDetailsCommonBean> Chargeaccountdet = billInfoBean
                .getChargeaccountdet();
        // Entries are merged in a fixed order: Zengsongchange, then Prepaydetail, then
        // Chargeaccountdet; null or empty lists are skipped.
        if (Zengsongchange != null && Zengsongchange.size() > 0) {
            detailList.addAll(Zengsongchange);
        }
        if (Prepaydetail != null && Prepaydetail.size() > 0) {
            detailList.addAll(Prepaydetail);
        }
        if (Chargeaccountdet != null && Chargeaccountdet.size() > 0) {
            detailList.addAll(Chargeaccountdet);
        }
        // The header row is added only when at least one entry exists. It is added before
        // setAdapter, which older ListView versions require for header views.
        if (detailList == null || detailList.size() <= 0) {
        } else {
            evInfoDetail.addHeaderView(view_header);
        }
        evInfoDetail.setAdapter(new BillChangeAdapter(context, detailList));
        return itemView;
    }

    private View createTrendGraphView(int groupPosition, int childPosition,
            boolean isLastChild, View view, ViewGroup viewGroup) {
        View itemView = this.inflater.inflate(
                R.layout.fragment_historial_bill_line_grap_item_layout, viewGroup, false);
        try {
            LineGraphView tvLine = (LineGraphView) ViewFinder.findViewCached(itemView, R.id.lgTrend);
            BillSearchBean.ChargecreatedBean mChargecreatedBean = billSearchBean.getBillInfo()
                    .getChargecreated();
            List<String> newtitlelist = new ArrayList<String>();
            // Titles start five months before month and wrap past December. For month 3, m becomes
            // -2 and then 10, giving 10月, 11月, 12月; then 13 wraps to 1, giving 1月, 2月, 3月. For
            // month 5 the start is 0, which becomes 12.
            int m = month;
            for (int i = 0; i < 6; i++) {
                if (i == 0) {
                    m = m - 5;
                    if (m < 0) {
                        m = 12 + m;
                    } else if (m == 0) {
                        m = 12;
                    }
                } else if (m == 13) {
                    m = 1;
                }
                newtitlelist.add(m + "月");
                m++;
            }
            tvLine.setTitle(newtitlelist);
            // The precision shown on the graph is the largest decimal count among the six fee
            // strings, with a floor of 2. For example, fees "10.5" and "3.125" give 3.
            List<Float> list_dis = new ArrayList<Float>();
            String fiveFee = mChargecreatedBean.getSixfee();
            int fiveFeeLen = countDecimalPlaces(fiveFee);
            int decimalLen = Math.max(2, fiveFeeLen);
            String fourFee = mChargecreatedBean.getFivefee();
            int fourFeeLen = countDecimalPlaces(fourFee);
            decimalLen = Math.max(decimalLen, fourFeeLen);
            String threeFee = mChargecreatedBean.getFourfee();
            int threeFeeLen = countDecimalPlaces(threeFee);
            decimalLen = Math.max(decimalLen, threeFeeLen);
            String twoFee = mChargecreatedBean.getThreefee();
            int twoFeeLen = countDecimalPlaces(twoFee);
            decimalLen = Math.max(decimalLen, twoFeeLen);
            String oneFee = mChargecreatedBean.getTwofee();
            int oneFeeLen = countDecimalPlaces(oneFee);
            decimalLen = Math.max(decimalLen, oneFeeLen);
            String currentFee = mChargecreatedBean.getThisfee();
            int currentFeeLen = countDecimalPlaces(currentFee);
            decimalLen = Math.max(decimalLen, currentFeeLen);
            // Values are added from getSixfee through getThisfee, so each lines up by position
            // with one of the six month titles. A null or non-numeric fee makes Float.parseFloat
            // throw here.
            float fiveF = Float.parseFloat(fiveFee);
            float fourF = Float.parseFloat(fourFee);
            float threeF = Float.parseFloat(threeFee);
            float twoF = Float.parseFloat(twoFee);
            float oneF = Float.parseFloat(oneFee);
            float currentF = Float.parseFloat(currentFee);
            list_dis.add(fiveF);
            list_dis.add(fourF);
            list_dis.add(threeF);
            list_dis.add(twoF);
            list_dis.add(oneF);
            list_dis.add(currentF);
            tvLine.setDatas(list_dis);
            tvLine.setDecimal(decimalLen);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Counts the digits after a single decimal point. For example, "12.50" gives 2 and "3" gives
     * 0. "1.2.3" gives 0 because the split yields three parts, and "5." gives 0 because split
     * drops the trailing empty part. Empty or null input also gives 0.
     */
    private int countDecimalPlaces(String value) {
        int decimalLen = 0;
        if (!TextUtils.isEmpty(value) && value.contains(".")) {
            String[] temp = value.split("\\.");
            if (temp == null || temp.length != 2) {
                return decimalLen;
            }
            decimalLen = temp[1].length();
        }
        return decimalLen;
    }
}
