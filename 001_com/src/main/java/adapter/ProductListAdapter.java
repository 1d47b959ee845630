package adapter;

import android.content.Context;

import com.welveren.gmcchh.core.beans.ProductBean;

import java.util.List;

/**
 * 产品列表（也用于产品类型列表）：名称与简介
 */
public class ProductListAdapter extends TwoLineAdapter<ProductBean> {

    public ProductListAdapter(Context context, List<ProductBean> products) {
        super(context, products);
    }

    @Override
    protected CharSequence title(ProductBean bean) {
        return bean.name;
    }

    @Override
    protected CharSequence detail(ProductBean bean) {
        return bean.introduction;
    }
}
