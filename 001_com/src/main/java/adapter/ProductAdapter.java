package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.recharge.ui.RechargeMoneyAdapter;

import com.welveren.gmcchh.core.beans.ProductInfoBean;

import java.util.List;

/**
 * 充值金额列表：选中一项时回调该项，选中项高亮
 */
public class ProductAdapter extends RechargeMoneyAdapter {

    public interface ProductSelectListener {
        void onProductSelected(ProductInfoBean product);
    }

    private final ProductSelectListener listener;
    private int selectedPosition;

    public ProductAdapter(Context context, List<ProductInfoBean> items, ProductSelectListener listener) {
        super(context, items);
        this.listener = listener;
    }

    public void setData(List<ProductInfoBean> items) {
        setItems(items, null);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        if (position < getCount()) {
            listener.onProductSelected(getItems().get(position));
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setSelected(position == selectedPosition);
        return view;
    }
}
