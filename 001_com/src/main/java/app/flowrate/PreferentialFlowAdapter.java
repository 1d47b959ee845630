/*
 * Shows a list of offers, each row with an image loaded through ImageLoader, a name parsed as HTML
 * and a price that appears only when set. Rows are recycled through a PreferentialViewHolder kept
 * in each row's tag, and one set of image options serves every row. A null list in the constructor
 * becomes an empty one, while setItems ignores null or empty lists.
 */
package app.flowrate;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.PreferentialFlowBean;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class PreferentialFlowAdapter extends BaseAdapter {

    private Context context;

    private List<PreferentialFlowBean> items;

    private LayoutInflater inflater;

    private DisplayImageOptions imageOptions;

    /**
     * Set through setFlag, which also triggers a redraw.
     */
    private boolean flag;

    public PreferentialFlowAdapter(Context context, List<PreferentialFlowBean> items) {
        this.context = context;
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<PreferentialFlowBean>();
        }
        inflater = LayoutInflater.from(context);
        // Built once and reused for every row. prestrain_loading is shown for an empty URI, a
        // failure and while loading.
        imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).showImageForEmptyUri(R.drawable.prestrain_loading)
                .showImageOnFail(R.drawable.prestrain_loading).showImageOnLoading(R.drawable.prestrain_loading)
                .build();
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public void setItems(List<PreferentialFlowBean> items) {
        // Null or empty lists leave the current items in place and trigger no redraw.
        if (items != null && items.size() > 0) {
            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list the adapter reads, not a copy.
     */
    public List<PreferentialFlowBean> getItems() {
        return items;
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
        PreferentialViewHolder viewHolder = null;
        // Views are looked up only when a row is first inflated; recycled rows take them from the
        // holder.
        if (convertView == null) {
            viewHolder = new PreferentialViewHolder();
            convertView = inflater.inflate(R.layout.activity_preferential_flow_item_layout, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.ivPreferentialIcon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.divider = convertView.findViewById(R.id.vLine);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PreferentialViewHolder) convertView.getTag();
        }
        PreferentialFlowBean modelBean = items.get(position);
        // A load is requested on every bind, so a recycled row's image is replaced with this
        // item's image.
        ImageLoader.getInstance().displayImage(modelBean.getImage(), viewHolder.icon, imageOptions);
        // The name is wrapped in a font tag and parsed, so markup inside it is rendered; a null
        // name becomes the text null.
        viewHolder.title.setText(Html.fromHtml("<font>" + modelBean.getName() + "</font>"));

        // The price view is hidden for an empty or null price, which also resets recycled rows.
        if (!TextUtils.isEmpty(modelBean.getPrice())) {
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.price.setText(modelBean.getPrice());
        } else {
            viewHolder.price.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one row's views, stored as the row's tag.
     */
    class PreferentialViewHolder {
        ImageView icon;

        TextView title;

        TextView price;

        View divider;
    }

}
