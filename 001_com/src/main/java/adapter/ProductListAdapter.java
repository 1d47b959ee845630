package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.ProductBean;

import java.util.List;

/**
 * 产品列表（也用于产品类型列表）：名称与简介
 */
public class ProductListAdapter extends BaseAdapter {
    private final List<ProductBean> products;
    private final LayoutInflater inflater;

    public ProductListAdapter(Context context, List<ProductBean> products) {
        this.products = products;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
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
        ProductBean bean = products.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.introduction);
        return convertView;
    }
}
