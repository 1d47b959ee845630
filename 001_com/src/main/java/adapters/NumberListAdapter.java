package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.NumberBean;

import java.util.List;

/**
 * 号码列表：号码与价格
 */
public class NumberListAdapter extends BaseAdapter {
    private final List<NumberBean> numbers;
    private final LayoutInflater inflater;

    public NumberListAdapter(Context context, List<NumberBean> numbers) {
        this.numbers = numbers;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return numbers == null ? 0 : numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    public NumberBean getBean(int position) {
        return numbers.get(position);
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
        NumberBean bean = numbers.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.number);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.totalPrice);
        return convertView;
    }
}
