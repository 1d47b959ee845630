/*
 * List adapter that renders one row per transfer record, holding the list set through setRecords.
 * getCount reports zero for a null list, so getView is only asked for positions within a non-empty
 * list. A row is inflated only when no recycled view is offered. Each of the four text fields is
 * then overwritten, with an empty string where the value is missing.
 */
package app.flow.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.business.selsazo.data.entity.SelsaZoRecordBean.TransferInfo.Transfer4Month;
import com.welveren.mobile.util.ViewFinder;

import java.text.SimpleDateFormat;
import java.util.List;

public class TransferRecordAdapter extends BaseAdapter {
    private Context context;
    private List<Transfer4Month.TransferRecord> records;
    /**
     * Puts the date on one line and the 24-hour time on the next, so each record shows
     * year-month-day above hour:minute.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd\nHH:mm");
    
    public TransferRecordAdapter(Context context) {
        this.context = context;
    }
    
    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show only after
     * another setRecords or notifyDataSetChanged call.
     */
    public void setRecords(List<Transfer4Month.TransferRecord> records) {
        this.records = records;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Transfer4Month.TransferRecord record = records.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_record_of_flow_transfer_item_layout,
                null);
        }
        TextView numberOfReceiver = (TextView) ViewFinder.findViewCached(convertView,
            R.id.tv_numberOfReceiver);
        TextView tv_transferTime = (TextView) ViewFinder.findViewCached(convertView,
            R.id.tv_transferTime);
        TextView tv_flowOfTransfer = (TextView) ViewFinder.findViewCached(convertView,
            R.id.tv_flowOfTransfer);
        TextView tv_transferCost = (TextView) ViewFinder.findViewCached(convertView,
            R.id.tv_transferCost);
        
        // Each field is cleared when its value is absent, because a recycled row still holds the
        // text of the record it showed before.
        if (!TextUtils.isEmpty(record.receiveMobile)) {
            numberOfReceiver.setText(record.receiveMobile);
        } else {
            numberOfReceiver.setText("");
        }
        if (record.transferTime != null) {
            tv_transferTime.setText(dateFormat.format(record.transferTime));
        } else {
            tv_transferTime.setText("");
        }
        if (!TextUtils.isEmpty(record.transferAmounts)) {
            tv_flowOfTransfer.setText(record.transferAmounts);
        } else {
            tv_flowOfTransfer.setText("");
        }
        if (!TextUtils.isEmpty(record.transferCost)) {
            tv_transferCost.setText(record.transferCost);
        } else {
            tv_transferCost.setText("");
        }
        return convertView;
    }
}
