/*
 * Binds a list of gift allowance beans to list rows, one row per bean, using the position as the
 * item id. Each row shows the gift name, the total, the remaining amount coloured by how much of
 * the total is left, and an optional expiry line. For "taowai" items with a zero total, the row
 * shows a used-amount line in place of the total and remaining. Rows are recycled through a holder
 * kept as the view tag, so getView resets each visibility it may change before it fills in the
 * bean's values.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SmallGiftInfoBean;

import java.util.ArrayList;
import java.util.List;

// smallgift
public class GiftUsageAdapter extends BaseAdapter {

    private Context context;
    private List<SmallGiftInfoBean> gifts;
    private LayoutInflater inflater;

    /**
     * A null list is replaced by an empty one, so getCount and getView never dereference null. A
     * non-null list is used as passed rather than copied.
     */
    public GiftUsageAdapter(Context context, List<SmallGiftInfoBean> gifts) {
        this.context = context;
        if (gifts == null) {
            this.gifts = new ArrayList<SmallGiftInfoBean>();
        } else {
            this.gifts = gifts;
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's child views once per inflated row, so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {
        TextView titleView;
        TextView totalView;
        TextView surplusView;
        TextView usedView;
        RelativeLayout dateTimeLayout;
        TextView dateTimeView;
        View timeLineView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder is attached as the tag. Otherwise the holder stored earlier is read back.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dialog_packageuse_item_layout,
                    null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvItemTitle);
            holder.totalView = (TextView) convertView.findViewById(R.id.tvItemTotal);
            holder.surplusView = (TextView) convertView.findViewById(R.id.tvItemSurplus);
            holder.usedView = (TextView) convertView.findViewById(R.id.tvItemUsed);
            holder.dateTimeLayout = (RelativeLayout) convertView.findViewById(R.id.dateTimeL);
            holder.dateTimeView = (TextView) convertView.findViewById(R.id.dateTime);
            holder.timeLineView = convertView.findViewById(R.id.timeLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            SmallGiftInfoBean gift = gifts.get(position);
            holder.titleView.setText(gift.getGiftName());
            String total = "总量:" + gift.getResource()
                    + gift.getResourceUnit();
            holder.totalView.setText(total);
            // These resets undo the "taowai" branch below on a recycled row, which may have hidden
            // the total and remaining lines and shown the used line.
            holder.totalView.setVisibility(View.VISIBLE);
            holder.surplusView.setVisibility(View.VISIBLE);
            holder.usedView.setVisibility(View.GONE);

            // 可用
            String leaving = gift.getLeaving();
            String resource = gift.getResource();
            String prodClass = gift.getProdClass();
            String used = gift.getUsed();
            String usedUnit = gift.getUsedUnit();
            String isSame = gift.getIsSame();

            //dateTime
            String endDate = gift.getEndDate();//到期时间
            // The expiry line is shown only when an end date exists and isSame is not "0".
            if (TextUtils.isEmpty(endDate)) {
                holder.dateTimeLayout.setVisibility(View.GONE);
            } else {
                if (TextUtils.equals(isSame, "0")) {
                    holder.dateTimeLayout.setVisibility(View.GONE);
                } else {
                    holder.dateTimeLayout.setVisibility(View.VISIBLE);
                    holder.dateTimeView.setText("以上流量有效期至 " + endDate);
                    holder.dateTimeView.setTextColor(Color.parseColor("#999999"));
                }
            }


            // Both strings must parse as floats. Null or non-numeric text throws, the catch at the
            // end logs it, and the row keeps only what was already set: the title, total and
            // expiry line.
            float fLeaving = Float.parseFloat(leaving);
            float fResource = Float.parseFloat(resource);
            //不超过10%时，可用流量显示成 #e40077
            float percent = fResource == 0 ? 0 : (fLeaving / fResource) * 100;
            // A zero total gives 0 instead of a division by zero. For example, 5 left of 100 is 5%
            // and is drawn in #e40077, and 50 of 100 is 50% and is drawn in #0085d0. Nothing left,
            // a zero total or a negative remainder falls to the last branch and is drawn grey.
            if (percent > 10.0) {
                // The text shows the bean's original leaving string and unit, not the parsed
                // float, so its formatting stays as received.
                String surplus = "<font color='#999999'>可用:</font><font color='#0085d0'>"
                        + gift.getLeaving() + gift.getLeavingUnit()
                        + "</font>";
                holder.surplusView.setText(Html.fromHtml(surplus));
            } else if (percent > 0 && percent <= 10.0) {
                String surplus = "<font color='#999999'>可用:</font><font color='#e40077'>"
                        + gift.getLeaving() + gift.getLeavingUnit()
                        + "</font>";
                holder.surplusView.setText(Html.fromHtml(surplus));
            } else {
                String surplus = "<font color='#999999'>可用:</font><font color='#999999'>"
                        + gift.getLeaving() + gift.getLeavingUnit()
                        + "</font>";
                holder.surplusView.setText(Html.fromHtml(surplus));
            }

            // A "taowai" item with a zero total has no total to compare against, so the total and
            // remaining lines are hidden and the used amount is shown instead. It is grey when
            // used parses to zero and #e40077 otherwise. Used is parsed before anything is hidden,
            // so a parse failure leaves the total and remaining lines visible.
            if (TextUtils.equals(prodClass, "taowai")) {
                if (fResource == 0) {
                    float fused = Float.parseFloat(used);
                    holder.surplusView.setVisibility(View.GONE);
                    holder.totalView.setVisibility(View.GONE);
                    holder.usedView.setVisibility(View.VISIBLE);
                    if (fused == 0) {
                        String usedInfo = "<font color='#999999'>已用:</font><font color='#999999'>"
                                + used + usedUnit
                                + "</font>";
                        holder.usedView.setText(Html.fromHtml(usedInfo));
                    } else {
                        String usedInfo = "<font color='#999999'>已用:</font><font color='#e40077'>"
                                + used + usedUnit
                                + "</font>";
                        holder.usedView.setText(Html.fromHtml(usedInfo));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
