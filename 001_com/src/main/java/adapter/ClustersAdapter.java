/*
 * Shows a list of colored rows, here one row, each with a color bar, a title and detail text from
 * the inquiry bean. The colors array sets the row count, titles is read at the same positions, and
 * getView picks the detail text by position.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.DoubleShortInquiryBean;

/**
 * 集群Adapter
 */
public class ClustersAdapter extends BaseAdapter {
    private final int detailsPosition = 0;
    private Context context;
    private LayoutInflater inflater;
    private String[] colors, titles;
    private DoubleShortInquiryBean bean;

    public ClustersAdapter(Context context, DoubleShortInquiryBean inquiryBean) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        colors = new String[]{"#47a7dd",};
        titles = new String[]{"集群详情",};
        // A null bean is replaced by an empty one so getView can call its getter without a check.
        if (inquiryBean == null) {
            bean = new DoubleShortInquiryBean();
        } else {
            this.bean = inquiryBean;
        }
    }

    @Override
    public int getCount() {
        // The row count comes from colors, so titles needs at least as many entries.
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        // The item for a position is its color string.
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClustersViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ClustersViewHolder();
            convertView = inflater.inflate(R.layout.activity_clusters_item_layout, null);
            viewHolder.colorView = convertView.findViewById(R.id.vTableColor);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvClustersTitle);
            viewHolder.detailsView = (TextView) convertView.findViewById(R.id.tvClustersDetails);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClustersViewHolder) convertView.getTag();
        }

        // The bar color is parsed from the hex string at the same position.
        viewHolder.colorView.setBackgroundColor(Color.parseColor(colors[position]));
        viewHolder.titleView.setText(titles[position]);

        // Detail text is chosen by position; position 0 shows the bean's network info.
        switch (position) {
            case 0:
                viewHolder.detailsView.setText(bean.getNetWorkInfo());
                break;
        }

        return convertView;
    }

    class ClustersViewHolder {
        View colorView;
        TextView titleView, detailsView;
    }
}
