/*
 * Lists recharge records, one row each with amount, time and type, using a view holder kept in
 * each row's tag. setRecords replaces the list only with a non-empty one, while clearRecords
 * empties the current list in place and redraws.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.RechargeRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>充值记录表格适配器</strong><br/>
 */
public class RechargeRecordAdapter extends BaseAdapter {
    /**
     * 上下文环境
     */
    private Context context;
    /**
     * 充值记录Bean
     */
    private List<RechargeRecordBean.RechargBean> records;
    /**
     * 表格布局填充器
     */
    private LayoutInflater inflater;

    /**
     * 充值记录表格适配器
     * @param context 上下文环境
     * @param records 充值记录Bean
     */
    public RechargeRecordAdapter(Context context, List<RechargeRecordBean.RechargBean> records) {
        this.context = context;
        // A null list becomes empty, so getCount returns 0 instead of failing.
        if (records == null) this.records = new ArrayList<>();
        else this.records = records;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 设置充值记录数据
     * @param records
     */
    public void setRecords(List<RechargeRecordBean.RechargBean> records) {
        // Null or empty input is ignored and the previous records stay; use clearRecords to empty
        // the list.
        if (records != null && records.size() > 0) {
            this.records = records;
            notifyDataSetChanged();
        }
    }

    /**
     * 清空数据
     */
    public void clearRecords() {
        if (records.size() > 0) {
            // The stored list is the caller's own object when one was given, so it is emptied as
            // well.
            records.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return this.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RechargeRecordHolder holder;
        if (convertView == null) {
            holder = new RechargeRecordHolder();
            // Inflating against parent without attaching gives the row the parent's layout params;
            // the list attaches the row itself.
            convertView = inflater.inflate(R.layout.activity_recharge_record_item_layout, parent, false);
            holder.amountView = (TextView) convertView.findViewById(R.id.tvAmount);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvRechargeRecordTime);
            holder.typeView = (TextView) convertView.findViewById(R.id.tvRechargeRecordType);
            convertView.setTag(holder);
        } else {
            holder = (RechargeRecordHolder) convertView.getTag();
        }
        RechargeRecordBean.RechargBean recordBean = records.get(position);
        // The amount gets the yuan suffix, e.g. a recharge money value of 50 shows as 50元.
        holder.amountView.setText( recordBean.getRechargeMoney() + "元");
        holder.timeView.setText(recordBean.getRechargeTime());
        holder.typeView.setText(recordBean.getRechargeType());
        return convertView;
    }

    /**
     * Holds one row's text views, set as the row's tag so recycled rows reuse them.
     */
    class RechargeRecordHolder {
        /**
         * 充值时间
         */
        TextView timeView;
        /**
         * 充值金额
         */
        TextView amountView;
        /**
         * 充值类型
         */
        TextView typeView;
    }
}
