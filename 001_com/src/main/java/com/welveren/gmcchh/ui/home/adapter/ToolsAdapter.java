package com.welveren.gmcchh.ui.home.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.ToolItem;

import java.util.List;

/**
 * 流量管家工具区：图标在上、标题在下
 */
public class ToolsAdapter extends BaseAdapter {
    private final Context context;
    private final List<ToolItem> items;

    public ToolsAdapter(Context context, List<ToolItem> items) {
        this.context = context;
        this.items = items;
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
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(0, items.get(position).getIconResId(), 0, 0);
        view.setText(items.get(position).getTitle());
        return view;
    }
}
