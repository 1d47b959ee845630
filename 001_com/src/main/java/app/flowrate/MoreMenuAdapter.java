/*
 * Shows menu entries as rows with an icon, a title and an optional value text. Each inflated row
 * keeps a MoreMenuViewHolder in its tag, so recycled rows skip the view lookups. A null list
 * becomes an empty one.
 */
package app.flowrate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.LeftAndRightMenuBean;

import java.util.ArrayList;
import java.util.List;

public class MoreMenuAdapter extends BaseAdapter {

    private Context context;

    private List<LeftAndRightMenuBean> items;

    private LayoutInflater inflater;

    public MoreMenuAdapter(Context context, List<LeftAndRightMenuBean> items) {
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<LeftAndRightMenuBean>();
        } else {
            this.items = items;
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null or empty lists are ignored, keeping the current entries without a redraw, so this
     * cannot clear the menu.
     */
    public void setItems(List<LeftAndRightMenuBean> items) {
        if (items != null && items.size() > 0) {
            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreMenuViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_more_menu_item_layout, null);
            viewHolder = new MoreMenuViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.ivMoreMenuIcon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tvMenuContent);
            viewHolder.value = (TextView) convertView.findViewById(R.id.tvUserValue);
            convertView.setTag(viewHolder);
        } else {
            // Every recycled row was inflated here, so its tag holds a view holder.
            viewHolder = (MoreMenuViewHolder) convertView.getTag();
        }

        LeftAndRightMenuBean menuBean = items.get(position);

        // getMenuIcon must return a drawable resource id.
        viewHolder.icon.setImageResource(menuBean.getMenuIcon());
        viewHolder.title.setText(menuBean.getMenuTitle());

        // The value is hidden explicitly because a recycled row may still show one from an earlier
        // entry.
        if (menuBean.isShowValue()) {
            viewHolder.value.setVisibility(View.VISIBLE);
            viewHolder.value.setText(menuBean.getValue());
        } else {
            viewHolder.value.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the three views of one row, stored as the row's tag.
     */
    class MoreMenuViewHolder {
        ImageView icon;

        TextView title;

        TextView value;
    }
}
