package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;
import com.welveren.mobile.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类产品列表：名称、简介、最低价
 */
public class ProductAreaOptimizationSubAdapter extends BaseAdapter {

    private Context context;
    private List<ProductAreaOptimizationSubBean> products = new ArrayList<ProductAreaOptimizationSubBean>();

    public ProductAreaOptimizationSubAdapter(Context context, List<ProductAreaOptimizationSubBean> products) {
        this.context = context;
        if (products != null) {
            this.products.addAll(products);
        }
    }

    public void setData(List<ProductAreaOptimizationSubBean> products) {
        this.products.clear();
        addData(products);
    }

    public void addData(List<ProductAreaOptimizationSubBean> products) {
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_businessitem, null);
        }
        ProductAreaOptimizationSubBean product = products.get(position);
        ((TextView) ViewFinder.findViewCached(convertView, R.id.tv_title)).setText(product.getName());
        ((TextView) ViewFinder.findViewCached(convertView, R.id.tv_describe)).setText(product.getShortIntroduction());
        ((TextView) ViewFinder.findViewCached(convertView, R.id.tv_money)).setText(product.getLowerPrice());
        ((TextView) ViewFinder.findViewCached(convertView, R.id.tv_unit)).setText(product.getLowerPriceUnit());
        ImageLoader.getInstance().displayImage(product.getImage(), (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_mainIcon));
        return convertView;
    }
}
