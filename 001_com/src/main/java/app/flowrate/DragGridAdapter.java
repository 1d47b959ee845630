/*
 * Binds a list of grid items to a draggable three-column grid view and forwards cell clicks to an
 * ItemActionListener through GridItemClickListener. The caller's list of no-translate positions is
 * shared and changed in place. The adapter keeps the current last index in it and hands it to the
 * grid view after each change. Positions in that list get no click or long-click handler. setItems
 * also rewrites the stored grid items through the DAO.
 */
package app.flowrate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.GridItem;
import com.welveren.gmcchh.core.daos.ServiceGridDao;
import com.welveren.gmcchh.widget.DragGridView;

import java.util.List;

public class DragGridAdapter extends BaseAdapter {
    /**
     * Receives the position of a clicked cell and is read by GridItemClickListener.
     */
    ItemActionListener listener;
    private List<GridItem> items;
    /**
     * Count of cells in the incomplete last row of three; for example, 8 items give 2.
     */
    private int remainder;
    private ServiceGridDao gridItemDao;
    private DragGridView gridView;
    private List<Integer> noTranslatePositions;
    private Activity activity;

    public DragGridAdapter(List<GridItem> items, Activity activity, List<Integer> noTranslatePositions, DragGridView gridView, ItemActionListener actionListener) {
        this.items = items;
        remainder = items.size() % 3;
        this.listener = actionListener;
        this.gridView = gridView;
        this.noTranslatePositions = noTranslatePositions;
        // This list belongs to the caller and is changed in place; an empty item list adds -1.
        noTranslatePositions.add(items.size() - 1);
        gridView.setNoTranslate(noTranslatePositions);
        gridItemDao = new ServiceGridDao();
        this.activity = activity;
    }

    public void setItems(List<GridItem> items) {
        // Stored rows are cleared here and refilled with the new list further down.
        gridItemDao.clearAll();
        // Integer.valueOf makes this remove the value rather than the element at that index. It
        // must run before items is replaced, while size() still gives the old last index.
        noTranslatePositions.remove(Integer.valueOf(this.items.size() - 1));
        this.items = items;
        remainder = items.size() % 3;
        // The old last index is replaced by the new one, and other entries stay in the list.
        noTranslatePositions.add(items.size() - 1);
        gridView.setNoTranslate(noTranslatePositions);
        gridItemDao.replaceAll(items);
        this.notifyDataSetChanged();
    }

    public List<GridItem> getItems() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridItem gridItem = items.get(position);
        // A fresh view is inflated on every call, so convertView is never reused.
        convertView = LayoutInflater.from(activity).inflate(R.layout.grid_home_item, null);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Row height is 80% of a third of the screen width; for example, 1080 px gives 288.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Math.round(width / 3f * 0.8f)));
        ImageView iconView = (ImageView) convertView.findViewById(R.id.img_grid_item);
        TextView textView = (TextView) convertView.findViewById(R.id.text_grid_item);
        LinearLayout llBody = (LinearLayout) convertView.findViewById(R.id.llBody);
        ImageView ivMark = (ImageView) convertView.findViewById(R.id.ivNineFiveMark);
        iconView.setBackgroundResource(gridItem.drawable);

        textView.setText(gridItem.title);
        // With 8 items and remainder 2, positions 0 to 5 get the full-border background and 6 and
        // 7 get the other one. With remainder 0, every cell gets the full one.
        if(position > (items.size() - 1)
                || position < (items.size() - remainder)){
            llBody.setBackgroundResource(R.drawable.item_select_grid_all_bg);
        }else{
            llBody.setBackgroundResource(R.drawable.item_select_grid_three_fine_one_rough_bg);
        }

        if (!noTranslatePositions.contains(position)) {
            // The parent must implement View.OnLongClickListener or this cast throws.
            convertView.setOnLongClickListener((View.OnLongClickListener) parent);
            convertView.setOnClickListener(new GridItemClickListener(this, position));
        }
        if (TextUtils.equals(gridItem.title, "手机充值")) {
            ivMark.setVisibility(View.VISIBLE);
        } else {
            ivMark.setVisibility(View.GONE);
        }
        return convertView;
    }

    public interface ItemActionListener {
        void onItemAction(int position);
    }

}
