/*
 * Shows a list of FuncUnit entries as rows with a name, an icon and position-dependent dividers,
 * wrapped in a LinearLayout. init inflates the ListViewNoScroll, adds it, and attaches one
 * ItemListAdapter that lasts for the view's lifetime. setData, setTitle and the click callback
 * setter all work through that list and adapter, and setData hides the whole list when it gets no
 * items.
 */
package com.welveren.gmcchh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncUnit;
import calleren.view.FuncUnitCallback;

import java.util.List;

@SuppressLint("InflateParams")
public class ItemListView extends LinearLayout {

    private ListViewNoScroll listView;
    private Context context;
    private ItemListAdapter adapter;

    @SuppressLint("NewApi")
    public ItemListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    public ItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemListView(Context context) {
        super(context);
        init(context);
    }
    
    /**
     * Each call inflates and adds a new header, so calling it twice shows two titles. The adapter
     * is detached before and reattached after, because ListView before API 19 rejects
     * addHeaderView once an adapter is set.
     */
    public void setTitle(String title){
        View headerView = LayoutInflater.from(context).inflate(R.layout.component_itemlistview_head_layout, null);
        TextView textView = (TextView)headerView.findViewById(R.id.component_listitemview_text);
        textView.setText(title);
        if(adapter != null){
            ItemListAdapter adpTmp = adapter;
            listView.setAdapter(null);
            listView.addHeaderView(headerView);
            listView.setAdapter(adpTmp);
        }else{
            listView.addHeaderView(headerView);
        }
    }
    
    private void init(Context context) {
        this.context = context;
        listView = (ListViewNoScroll)LayoutInflater.from(context).inflate(R.layout.component_itemlistview_layout, null);
        this.addView(listView);
        if(adapter == null){
            adapter = new ItemListAdapter(this.context);
        }
        listView.setAdapter(adapter);
    }
    
    public void setOnFuncUnitClickListener(FuncUnitCallback callback) {
        // Forwards to the adapter. init always creates the adapter, so this works right after
        // construction.
        adapter.setCallback(callback);
    }
    
    /**
     * A null list and an empty list both hide the list, and the adapter then reports zero rows.
     */
    public void setData(List<FuncUnit> list) {
        adapter.setData(list);
        if (list != null && list.size() > 0) {
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
        }
    }
    
    // ================================ ListView.Adapter ================================ //
    
    @SuppressLint("ViewHolder")
    public static class ItemListAdapter extends BaseAdapter {

        /**
         * Package-visible; getView gives each row's click listener the adapter itself, not this
         * field.
         */
        FuncUnitCallback callback;
        private Context context;
        private List<FuncUnit> units;
        
        public void setCallback(FuncUnitCallback listener) {
            callback = listener;
        }
        
        public ItemListAdapter(Context context) {
            this.context = context;
        }
        
        public ItemListAdapter(Context context, List<FuncUnit> units) {
            this.context = context;
            this.units = units;
            notifyDataSetChanged();
        }
        
        public void setData(List<FuncUnit> list) {
            this.units = list;
            notifyDataSetChanged();
        }
        
        @Override
        public int getCount() {
            // A null units list counts as zero rows, so an adapter without data draws nothing
            // instead of failing.
            return units != null ? units.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; rows are built straight from the units
            // list by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so the divider
            // visibilities below always start from the layout's defaults.
            convertView = LayoutInflater.from(context).inflate(R.layout.component_itemlistview_item_layout, null);
            TextView textView = (TextView)convertView.findViewById(R.id.component_listitemview_text);
            ImageView imageView = (ImageView)convertView.findViewById(R.id.component_listitemview_icon);
            final FuncUnit unit = units.get(position);
            textView.setText(units.get(position).funcName);

            // A nonzero resource ID takes priority over raw bytes; with neither, the image view
            // keeps the layout's default.
            if (unit.defaultIconRes != 0) {
                imageView.setImageResource(unit.defaultIconRes);
            } else if (unit.picArray != null) {
                // decodeByteArray returns null for bytes it cannot decode, which leaves the image
                // empty.
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(unit.picArray, 0, unit.picArray.length));
            }
            
            // The dividers frame the group: a lone row gets long lines at top and bottom, and the
            // first of several gets a long top and a short bottom. The last gets a long bottom and
            // middle rows a short bottom, so three rows show long-top plus short, short,
            // long-bottom.
            if (units.size() == 1) {
                convertView.findViewById(R.id.component_listitemview_divider_top_long).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.component_listitemview_divider_bottom_long).setVisibility(View.VISIBLE);
            } else if (position == 0) {
                convertView.findViewById(R.id.component_listitemview_divider_top_long).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.component_listitemview_divider_bottom_short)
                    .setVisibility(View.VISIBLE);
            } else if (position == units.size() - 1) {
                convertView.findViewById(R.id.component_listitemview_divider_bottom_long).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.component_listitemview_divider_bottom_short).setVisibility(View.VISIBLE);
            }
            
            // Each row gets its own listener, bound to this adapter and to that row's unit.
            convertView.setOnClickListener(new FuncUnitClickListener(this, unit));
            
            return convertView;
        }
    }
}
