/*
 * Feeds a list view with offer rows, each showing an image loaded through Universal Image Loader,
 * a title, an introduction, an end time and a small badge. getView inflates the row layout only
 * when no recycled view is given, and keeps the child views in a holder stored as the row's tag so
 * later calls skip the lookups. The list is held by reference and shared with whoever passed it
 * in. setItems swaps in a new list and clear empties the current one, and both refresh the view.
 */
package app.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationSubBean;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 专享优惠适配器
 */
public class ExclusiveSpecialAdapter extends BaseAdapter {
    /**
     * Built once in the constructor and reused for every image request. The placeholder drawable
     * is shown while loading, on failure and for an empty URI.
     */
    private DisplayImageOptions imageOptions;

    private LayoutInflater inflater;

    /**
     * Never null: the constructor puts an empty list in place of null, and setItems only accepts
     * non-empty lists.
     */
    private List<ExclusiveSpecialOptimizationSubBean> items;

    private Context context;

    public ExclusiveSpecialAdapter(Context context, List<ExclusiveSpecialOptimizationSubBean> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Falling back to an empty list lets getCount return 0 and lets clear run without a null
        // check.
        if (items == null) {
            this.items = new ArrayList<ExclusiveSpecialOptimizationSubBean>();
        } else {
            this.items = items;
        }
        //显示图像配置
        imageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true).cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .showImageForEmptyUri(R.drawable.prestrain_loading)
                .showImageOnFail(R.drawable.prestrain_loading)
                .showImageOnLoading(R.drawable.prestrain_loading).build();
    }

    public void setItems(List<ExclusiveSpecialOptimizationSubBean> items) {
        // Null or empty input is ignored and the old rows stay on screen, so clear is the only way
        // to empty the list.
        if (items != null && items.size() > 0) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * 清空列表
     */
    public void clear() {
        // This empties the list object passed in, so the caller's own list is emptied as well.
        this.items.clear();
        notifyDataSetChanged();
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
        ExclusiveViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // children are looked up once. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_exclusive_special_optimization_datas_item_layout, parent, false);
            holder = new ExclusiveViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.ivExclusiveIcon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.describeView = (TextView) convertView.findViewById(R.id.tvDescribe);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.bottomLine = convertView.findViewById(R.id.vBottomLine);
            holder.minIcon = (ImageView) convertView.findViewById(R.id.ivMinExclusiveIcon);
            convertView.setTag(holder);
        } else {
            holder = (ExclusiveViewHolder) convertView.getTag();
        }

        ExclusiveSpecialOptimizationSubBean item = items.get(position);

        // resetViewBeforeLoading clears the recycled ImageView first, so a reused row never
        // briefly shows the previous item's picture.
        ImageLoader.getInstance().displayImage(item.getMinPicture(), holder.icon, imageOptions);
        holder.titleView.setText(item.getName());
        holder.describeView.setText(item.getIntroduction());
        holder.timeView.setText(item.getEndTime());

        // Because the row may be recycled, both branches must set visibility. The badge shows only
        // when the flag equals "0"; any other value, including null, hides it.
        if(TextUtils.equals("0", item.getIsExclusive())){
            holder.minIcon.setVisibility(View.VISIBLE);
        }else{
            holder.minIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ExclusiveViewHolder {
        ImageView icon, minIcon;
        TextView titleView, describeView, timeView;
        View bottomLine;

    }
}
