package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ProductBean;
import com.welveren.gmcchh.ui.store.ITransact;

import java.util.List;

/**
 * 产品详情中可办理的子产品：已开通（status为1）的显示"退订"，其余显示"办理"
 */
public class SubProductAdapter extends BaseAdapter {
    private final List<ProductBean.SubProduct> subProducts;
    private final LayoutInflater inflater;
    private final ITransact transact;

    public SubProductAdapter(Context context, List<ProductBean.SubProduct> subProducts, ITransact transact) {
        this.subProducts = subProducts;
        this.inflater = LayoutInflater.from(context);
        this.transact = transact;
    }

    @Override
    public int getCount() {
        return subProducts == null ? 0 : subProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return subProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_sub_product_item, parent, false);
        }
        ProductBean.SubProduct subProduct = subProducts.get(position);
        ((TextView) convertView.findViewById(R.id.txt_sub_product_name)).setText(subProduct.title);
        ((TextView) convertView.findViewById(R.id.txt_sub_product_detail)).setText(subProduct.detail);
        Button button = (Button) convertView.findViewById(R.id.btn_sub_product_transact);
        button.setText(subProduct.status == ProductBean.SubProduct.STATUS_ACTIVE ? "退订" : "办理");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transact.onTransact(position);
            }
        });
        return convertView;
    }
}
