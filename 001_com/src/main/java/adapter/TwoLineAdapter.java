package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 两行文字的列表：每项显示标题与说明，列表为调用方的列表（不复制）
 */
public abstract class TwoLineAdapter<T> extends BaseAdapter {
    private final List<T> items;
    private final LayoutInflater inflater;

    protected TwoLineAdapter(Context context, List<T> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    protected abstract CharSequence title(T item);

    protected abstract CharSequence detail(T item);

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
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(title(items.get(position)));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(detail(items.get(position)));
        return convertView;
    }
}
