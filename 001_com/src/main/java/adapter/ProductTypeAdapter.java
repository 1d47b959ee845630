package adapter;

import android.content.Context;

import com.welveren.gmcchh.core.beans.ProductBean;

import java.util.List;

/**
 * 产品类型列表
 */
public class ProductTypeAdapter extends ProductListAdapter {

    public ProductTypeAdapter(Context context, List<ProductBean> types) {
        super(context, types);
    }
}
