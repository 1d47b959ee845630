/*
 * Lists booking periods with a morning or afternoon label and the period name. The period at
 * selectedPosition gets a selector icon and blue text. Tapping a row sets that position, redraws,
 * then passes the period bean to the TimePeriodListener. getView sets separator visibility from
 * the row's position and period flag, so the lines depend on the order of the list.
 */
package app.sylefen;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SyleFenDetailsBean;

import java.util.List;

/**
 * 服务大厅预约时间段列表
 */
public class TimePeriodAdapter extends BaseAdapter {

    private Context context;

    /**
     * -1 means no period is selected. setPeriods keeps the value, so the same index stays selected
     * after new data.
     */
    private int selectedPosition = -1;

    private TimePeriodListener listener;

    private List<SyleFenDetailsBean.BookingPeriodBean> periods;

    public TimePeriodAdapter(Context context, List<SyleFenDetailsBean.BookingPeriodBean> periods, TimePeriodListener listener) {

        super();
        this.context = context;
        this.periods = periods;
        this.listener = listener;
    }

    /**
     * 设置时间段列表
     */
    public void setPeriods(List<SyleFenDetailsBean.BookingPeriodBean> periods) {
        // A null list is ignored and the previous periods stay.
        if (periods != null) {
            this.periods = periods;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return periods.size();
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

        TimePeriodViewHolder viewHolder = null;
        if (null == convertView) {

            LayoutInflater factory = LayoutInflater.from(context);
            convertView = factory.inflate(R.layout.service_hall_time_item, null);

            viewHolder = new TimePeriodViewHolder();
            viewHolder.timeTypeLayout = (RelativeLayout) convertView.findViewById(R.id.timeTypeL);
            viewHolder.timeTypeText = (TextView) convertView.findViewById(R.id.timeType);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.timeTxt);
            viewHolder.peopleNumText = (TextView) convertView.findViewById(R.id.peopleNum);
            viewHolder.timeLine = convertView.findViewById(R.id.timeLine);
            viewHolder.viewLine = convertView.findViewById(R.id.viewLine1);
            viewHolder.itemSelector = (ImageView) convertView.findViewById(R.id.itemSelector);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TimePeriodViewHolder) convertView.getTag();
        }

        SyleFenDetailsBean.BookingPeriodBean bean = periods.get(position);
        String amPm = bean.getPeriodFlag();
        String time = bean.getBookingPeriodName();

        viewHolder.timeText.setText(time);

        // Reset first because row views are recycled. The later steps only turn it back on, so
        // without this a reused row would keep the line from its previous use.
        viewHolder.timeLine.setVisibility(View.GONE);

        // The first row hides viewLine and always shows timeLine; every other row shows viewLine.
        if (position == 0) {
            viewHolder.viewLine.setVisibility(View.GONE);
            viewHolder.timeLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        }

        // Flag "1" labels the row "上午". Any other non-empty flag labels it "下午" and also shows
        // timeLine. An empty or null flag gives a blank label. For example, flags "1", "1", "2",
        // "2" show timeLine on rows 0, 2 and 3 and label them 上午, 上午, 下午, 下午.
        if (!TextUtils.isEmpty(amPm)) {
            if (TextUtils.equals("1", amPm)) {
                viewHolder.timeTypeText.setText("上午");
            } else {
                viewHolder.timeLine.setVisibility(View.VISIBLE);
                viewHolder.timeTypeText.setText("下午");
            }
        } else {
            viewHolder.timeTypeText.setText("");
        }

        // Both branches set the icon and the colour, so a recycled row never keeps the selected
        // look.
        if (selectedPosition == position) {
            viewHolder.itemSelector.setVisibility(View.VISIBLE);
            viewHolder.timeText.setTextColor(Color.parseColor("#0085d0"));
        } else {
            viewHolder.itemSelector.setVisibility(View.GONE);
            viewHolder.timeText.setTextColor(Color.parseColor("#999999"));
        }

        TimePeriodClickListener clickListener = new TimePeriodClickListener(position, periods);
        viewHolder.timeTypeLayout.setOnClickListener(clickListener);

        return convertView;
    }

    public interface TimePeriodListener {
        void onPeriodSelected(SyleFenDetailsBean.BookingPeriodBean periodBean);
    }

    private class TimePeriodClickListener implements View.OnClickListener {

        private int position;

        private List<SyleFenDetailsBean.BookingPeriodBean> periods;

        public TimePeriodClickListener(int position, List<SyleFenDetailsBean.BookingPeriodBean> periods) {
            super();
            this.position = position;
            this.periods = periods;

        }

        @Override
        public void onClick(View v) {

            // Reads from the list captured at bind time and, like the service type handler, does
            // not check the clicked view's id. Selection and redraw come before the listener call,
            // so the list already shows the new selection when onPeriodSelected runs.
            SyleFenDetailsBean.BookingPeriodBean bean = periods.get(position);

            selectedPosition = position;
            notifyDataSetChanged();

            listener.onPeriodSelected(bean);
        }
    }

    class TimePeriodViewHolder {

        RelativeLayout timeTypeLayout;

        TextView timeTypeText;

        TextView timeText;

        TextView peopleNumText;

        View timeLine;

        View viewLine;

        ImageView itemSelector;
    }
}
