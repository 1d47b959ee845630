/*
 * Builds rows for a list of return or gift plans. Each row has summary fields plus a hidden
 * section with one child line per payment, and only an arrow click expands it. getView inflates a
 * fresh row and holder on every call and never reuses convertView. It fills the summary, adds a
 * child line for each entry of the current-payback list, and colours and labels the row by its
 * type. Expansion is stored in each bean's pressed flag, which ExpandClickListener flips and
 * getView reads to restore the row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.PreferentialReturnBean;

import java.util.ArrayList;
import java.util.List;

public class PreferentialReturnAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Package-private so ExpandClickListener can read and update the pressed flag of a bean by
     * position.
     */
    List<PreferentialReturnBean> returns;
    private Context context;

    class PreferentialReturnViewHolder {
        boolean expanded;
        TextView prodName, paybackAmount, paybackThisMon,
                leftPayback, leftPaybackMon, beginTime,titleLabel,
                currentPayback, paybackTime, isEnter, leftTitle,
                paybackThisMonYuan,leftColor,leftAmountLabel,
                thisMonLabel,amountLabel,timeLabel,
                currentLabel,
            //待返还月数/待赠送月数,返还总金额/赠送总金额
                paybackThisMonName, leftPaybackMonName, grayText,
                returnTime, returnMoney,leftPaybackLabel;

        ImageView expandIcon;
        View hideLayout,hideTopDivider,hideMidDivider,hideBottomDivider;

        RelativeLayout hideRelative;
    }

    public PreferentialReturnAdapter(Context context, List<PreferentialReturnBean> returns) {
        this.context = context;
        if (returns != null) {
            this.returns = returns;
        } else {
            this.returns = new ArrayList<PreferentialReturnBean>();
        }

        inflater = LayoutInflater.from(context);
    }

    /**
     * Returning false here and in isEnabled makes no row selectable as a list item, so the arrow's
     * click listener is the only interaction.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Null or empty lists are ignored, leaving the current rows in place.
     */
    public void setReturns(List<PreferentialReturnBean> l) {
        if (l != null && l.size() > 0) {
            this.returns = l;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return returns.size();
    }

    @Override
    public Object getItem(int i) {
        return returns.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // Inflating without a parent and ignoring convertView builds a new row on every call.
        // Expanded state therefore has to come from the bean, not from the view.
        View view = inflater.inflate(R.layout.activity_preferential_return_item, null);
        final PreferentialReturnViewHolder holder = new PreferentialReturnViewHolder();

        holder.leftColor = (TextView) view.findViewById(R.id.left_color);
        holder.prodName  = (TextView) view.findViewById(R.id.prodName);
        holder.paybackAmount = (TextView) view.findViewById(R.id.paybackAmount);
        holder.paybackThisMon = (TextView) view.findViewById(R.id.paybackThisMon);
        holder.leftPayback = (TextView) view.findViewById(R.id.leftPayback);
        holder.leftPaybackMon = (TextView) view.findViewById(R.id.leftPaybackMon);
        holder.beginTime = (TextView) view.findViewById(R.id.benginTime);
        holder.paybackThisMonYuan = (TextView) view.findViewById(R.id.paybackThisMon_yuan_tv);
        holder.hideLayout = view.findViewById(R.id.hide_lly);
        holder.hideRelative = (RelativeLayout) view.findViewById(R.id.hide_rly);
        holder.expandIcon = (ImageView) view.findViewById(R.id.expandHide);
        holder.paybackThisMonName = (TextView) view.findViewById(R.id.paybackThisMonName);
        holder.leftPaybackMonName = (TextView) view.findViewById(R.id.leftPaybackMonName);
        holder.grayText = (TextView) view.findViewById(R.id.gray_tv);
        holder.returnTime = (TextView) view.findViewById(R.id.return_time);
        holder.returnMoney = (TextView) view.findViewById(R.id.return_moneny);
        holder.leftPaybackLabel = (TextView) view.findViewById(R.id.textView1);

        PreferentialReturnBean reB = this.returns.get(position);
        holder.prodName.setText(reB.getProdName());
        holder.paybackAmount.setText(reB.getPaybackAmount() + "元");
        // An empty or null amount for this month shows "0.00" instead of a blank field.
        if (TextUtils.isEmpty(reB.getPaybackThisMon())) {
            holder.paybackThisMon.setText("0.00");
        } else {
            holder.paybackThisMon.setText(reB.getPaybackThisMon());
        }
        holder.leftPayback.setText(reB.getLeftPayback() + "元");
        holder.leftPaybackMon.setText(reB.getLeftPaybackMon());
        holder.beginTime.setText(reB.getBenginTime());

        // 默认的箭头显示
        holder.expandIcon.setImageResource(R.drawable.ic_arrow_down_black);

        // With no payment entries there is nothing to expand. INVISIBLE hides the arrow but keeps
        // its space, so the row layout does not shift.
        if (reB.getCurrentPayback().size() == 0) {
            holder.expandIcon.setVisibility(View.INVISIBLE);
            holder.hideLayout.setVisibility(View.GONE);
            holder.hideRelative.setVisibility(View.GONE);
        } else {
            holder.expandIcon.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.child_item_lly);
            // Each child line is 33dp high. For example, at density 2.0 dpToPx returns 66 px.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(context, 33));
            // Makes sure the container holds only the lines added by the loop below.
            linearLayout.removeAllViews();
            // The payback-time and is-entered lists are read with the same index, so both must be
            // at least as long as the current-payback list.
            for (int i = 0; i < reB.getCurrentPayback().size(); i++) {
                RelativeLayout childView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.preferential_return_child_item,
                        null);

                TextView currentPayback = (TextView) childView.findViewById(R.id.currentPayback0),
                        paybackTime = (TextView) childView.findViewById(R.id.paybackTime0),
                        isEnter = (TextView) childView.findViewById(R.id.isEnter0);

                // Empty or null amounts and times show "--".
                if (TextUtils.isEmpty(reB.getCurrentPayback().get(i))) {
                    currentPayback.setText("--");
                } else {
                    currentPayback.setText(reB.getCurrentPayback().get(i) + "元");
                }

                if (TextUtils.isEmpty(reB.getPaybackTime().get(i))) {
                    paybackTime.setText("--");
                } else {
                    paybackTime.setText(reB.getPaybackTime().get(i));
                }

                // "0" shows 否 (not entered) in the highlight colour #e40077, and "1" shows 是 in
                // grey #999999. Any other value keeps the text and colour from the child layout.
                if (TextUtils.equals(reB.getIsEnter().get(i), "0")) {
                    isEnter.setText("否");
                    currentPayback.setTextColor(Color.parseColor("#e40077"));
                    paybackTime.setTextColor(Color.parseColor("#e40077"));
                    isEnter.setTextColor(Color.parseColor("#e40077"));
                } else if (TextUtils.equals(reB.getIsEnter().get(i), "1")){
                    isEnter.setText("是");
                    currentPayback.setTextColor(Color.parseColor("#999999"));
                    paybackTime.setTextColor(Color.parseColor("#999999"));
                    isEnter.setTextColor(Color.parseColor("#999999"));
                }

                linearLayout.addView(childView, params);
            }
            // Restores the expanded or collapsed state stored on the bean, because this row was
            // just rebuilt.
            if (returns.get(position).isPressed()) {
                holder.hideLayout.setVisibility(View.VISIBLE);
                holder.hideRelative.setVisibility(View.VISIBLE);
            } else {
                holder.hideLayout.setVisibility(View.GONE);
                holder.hideRelative.setVisibility(View.GONE);
            }
        }

        // Type "0" gets blue colours and 返还 (return) labels, and type "1" gets green colours and
        // 赠送 (gift) labels. Other values keep the layout's default colours and labels.
        if (TextUtils.equals(reB.getType(), "0")) {
            holder.leftColor.setBackgroundColor(view.getResources().getColor(R.color.preferential_return_blue));
            holder.paybackThisMon.setTextColor(view.getResources().getColor(R.color.preferential_return_blue));
            holder.paybackThisMonYuan.setTextColor(view.getResources().getColor(R.color.preferential_return_blue));
            holder.leftPayback.setTextColor(view.getResources().getColor(R.color.preferential_return_blue));
            holder.leftPaybackMon.setTextColor(view.getResources().getColor(R.color.preferential_return_blue));

            holder.paybackThisMonName.setText("本月返还金额");
            holder.leftPaybackLabel.setText("待返还金额:");
            holder.leftPaybackMonName.setText("待返还月数:");
            holder.grayText.setText("返还总金额:");
            holder.returnTime.setText("返还时间");
            holder.returnMoney.setText("返还金额");

        } else if (TextUtils.equals(reB.getType(), "1")) {
            holder.leftColor.setBackgroundColor(view.getResources().getColor(R.color.preferential_return_green));
            holder.paybackThisMon.setTextColor(view.getResources().getColor(R.color.preferential_return_green));
            holder.paybackThisMonYuan.setTextColor(view.getResources().getColor(R.color.preferential_return_green));
            holder.leftPayback.setTextColor(view.getResources().getColor(R.color.preferential_return_green));
            holder.leftPaybackMon.setTextColor(view.getResources().getColor(R.color.preferential_return_green));

            holder.paybackThisMonName.setText("本月赠送金额");
            holder.leftPaybackLabel.setText("待赠送金额:");
            holder.leftPaybackMonName.setText("待赠送月数:");
            holder.grayText.setText("赠送总金额:");
            holder.returnTime.setText("赠送时间");
            holder.returnMoney.setText("赠送金额");
        }

        // Bound last, so the listener captures the holder of this newly built row together with
        // its position.
        bindExpandListener(view, position, holder);

        return view;
    }

    /**
     * 展开收缩点击事件监听
     */
    public void bindExpandListener(View row, int position, PreferentialReturnViewHolder holder){
        // Each call makes a new listener tied to this row's holder. The arrow view is found again
        // by its id rather than taken from holder.expandIcon.
        row.findViewById(R.id.expandHide).setOnClickListener(new ExpandClickListener(this, position, holder));
    }

    /**
     * Converts dp to pixels and adds 0.5 before truncating, which rounds to the nearest pixel. For
     * example, 33dp at density 1.5 gives 49.5 + 0.5, which is 50 px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * scale) + 0.5f);
    }

}
