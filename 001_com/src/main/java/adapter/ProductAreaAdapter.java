/*
 * Backs a list of sub-products from one detail bean, marks the ones already ordered and tracks one
 * user selection. The constructor and setDetailBean normalise the bean the same way: a missing
 * product list or management object becomes an empty one. The products under the
 * "next_month_level_key" entry of the management's month-level map are indexed by code into
 * monthLevelMap. A product counts as already ordered when its code is in that map and the bean's
 * more-order flag is not "0". This test greys the row out in getView and blocks its selection in
 * selectPosition, while selectedPosition drives the highlight.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <strong>产品区表格适配器</strong><br/>
 */
public class ProductAreaAdapter extends BaseAdapter {

    private Context context;
    /**
     * 选中产品后的监听器
     */
    private OnProductSelectListener listener;
    /**
     * 资费详情封装对象
     */
    private ProductAreaOptimizationDetailBean detailBean;
    /**
     * 产品div中包含的数据
     */
    private List<ProductAreaOptimizationDetailBean.SonProductBean> sonProducts;
    /**
     * 订购限制（限制已经订购和订购的是同一个产品的商品）
     */
    private ProductAreaOptimizationDetailBean.ProductManagementBean productManagement;
    /**
     * 已经订购的
     */
    private Map<String, ProductAreaOptimizationDetailBean.ProductManagementBean.MonthLevelGeneralBean> monthLevelMap;
    /**
     * 布局填充器
     */
    private LayoutInflater inflater;
    /**
     * 被选中的索引
     */
    private int selectedPosition = -1;

    /**
     * 产品区表格适配器
     * @param context
     * @param detailBean 产品区包装类
     * @param listener 选中后的监听器
     */
    public ProductAreaAdapter(Context context, ProductAreaOptimizationDetailBean detailBean, OnProductSelectListener listener) {
        this.context = context;
        // A null bean is replaced by an empty one, so the getter calls below always have a target.
        // The list and management fallbacks that follow do the same for those parts.
        if (detailBean == null) this.detailBean = new ProductAreaOptimizationDetailBean();
        else this.detailBean = detailBean;
        this.sonProducts = this.detailBean.getSonProductList();
        if (this.sonProducts == null) this.sonProducts = new ArrayList<>();
        this.productManagement = this.detailBean.getProductManagement();
        if (this.productManagement == null) this.productManagement = new ProductAreaOptimizationDetailBean.ProductManagementBean();
        // monthLevelMap is keyed by product code. A later entry with the same code overwrites an
        // earlier one.
        this.monthLevelMap = new HashMap<>();
        if (this.productManagement.getMonthLevelMap() != null) {
            // Only the list under this one key is indexed; any other entries of the month-level
            // map are ignored.
            List<ProductAreaOptimizationDetailBean.ProductManagementBean.MonthLevelGeneralBean> next_month_level_key = this.productManagement.getMonthLevelMap().get("next_month_level_key");
            if (next_month_level_key != null) {
                for (int i = 0; i < next_month_level_key.size(); i++) {
                    ProductAreaOptimizationDetailBean.ProductManagementBean.MonthLevelGeneralBean monthLevelBean = next_month_level_key.get(i);
                    monthLevelMap.put(monthLevelBean.getCode(), monthLevelBean);
                }
            }
        }
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 选中某个位置的表格item
     * @param position item的index
     */
    public void selectPosition(int position) {
        // Negative positions, such as the -1 that means no selection, are ignored. A position at
        // or past getCount throws from the list lookup.
        if (position >= 0) {
            ProductAreaOptimizationDetailBean.SonProductBean productBean = sonProducts.get(position);
            boolean hasBuy = monthLevelMap.containsKey(productBean.getCode());
            // Selection is refused only when the product is already ordered and the flag is
            // anything but "0". Example: a code present in monthLevelMap with flag "1" is skipped.
            // The same code with flag "0", or any code not in the map, is selected, reported to
            // the listener and redrawn.
            String canbuy = detailBean.getIsProductAbleMoreOrder();
            // 未购买
            if (!(hasBuy && !TextUtils.equals(canbuy, "0"))) {
                selectedPosition = position;
                if (productBean != null) {
                    listener.onProductSelected(productBean);
                }
                // The redraw moves the highlight: getView compares every row against the new
                // selectedPosition.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 清除选择
     */
    public void clearSelection() {
        // -1 matches no row, so after the redraw every selectable row uses the unselected style.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 设置详情数据
     * @param detailBean detailBean
     */
    public void setDetailBean(ProductAreaOptimizationDetailBean detailBean) {
        // A null bean is ignored and the previous data stays. A new bean resets selectedPosition,
        // so no old index points into its list; the same bean set again keeps the selection.
        if (detailBean != null) {
            if (this.detailBean != detailBean) selectedPosition = -1;
            this.detailBean = detailBean;
            this.sonProducts = this.detailBean.getSonProductList();
            if (this.sonProducts == null) this.sonProducts = new ArrayList<>();
            this.productManagement = this.detailBean.getProductManagement();
            if (this.productManagement == null) this.productManagement = new ProductAreaOptimizationDetailBean.ProductManagementBean();
            // The map is emptied before reindexing, so codes from the previous bean never count as
            // ordered for the new one.
            if (monthLevelMap.size() > 0) monthLevelMap.clear();
            if (this.productManagement.getMonthLevelMap() != null) {
                List<ProductAreaOptimizationDetailBean.ProductManagementBean.MonthLevelGeneralBean> next_month_level_key = this.productManagement.getMonthLevelMap().get("next_month_level_key");
                if (next_month_level_key != null) {
                    for (int i = 0; i < next_month_level_key.size(); i++) {
                        ProductAreaOptimizationDetailBean.ProductManagementBean.MonthLevelGeneralBean monthLevelBean = next_month_level_key.get(i);
                        monthLevelMap.put(monthLevelBean.getCode(), monthLevelBean);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return sonProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return sonProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductItemHolder holder;
        // A new row is inflated and its child views are kept in a holder set as the row's tag. A
        // recycled row reuses that holder, so every style below is set on each branch to overwrite
        // what the row showed before.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_sub_product_area_optimization_item_layout, null);
            holder = new ProductItemHolder();
            holder.itemBody = (RelativeLayout) convertView.findViewById(R.id.rlItemBody);
            holder.priceView = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.alreadyView = (TextView) convertView.findViewById(R.id.tvAlready);
            convertView.setTag(holder);
        } else {
            holder = (ProductItemHolder) convertView.getTag();
        }
        ProductAreaOptimizationDetailBean.SonProductBean productBean = sonProducts.get(position);
        holder.priceView.setText(productBean.getPrice());
        // 产品code
        String pcode = productBean.getCode();
        String canbuy = detailBean.getIsProductAbleMoreOrder();
        // 已经购买
        if (monthLevelMap.containsKey(pcode) && !TextUtils.equals(canbuy, "0")) {
            holder.priceView.setTextColor(Color.parseColor("#ffffff"));
            holder.alreadyView.setVisibility(View.VISIBLE);
            holder.alreadyView.setTextColor(Color.parseColor("#ffffff"));
            holder.itemBody.setBackgroundResource(R.drawable.sub_business_item_unable_selected);
        } else {
            holder.alreadyView.setVisibility(View.GONE);
            if (position == selectedPosition) {
                holder.priceView.setTextColor(Color.parseColor("#ffffff"));
                holder.itemBody.setBackgroundResource(R.drawable.sub_business_item_selected);
            } else {
                holder.priceView.setTextColor(Color.parseColor("#666666"));
                holder.itemBody.setBackgroundResource(R.drawable.sub_business_item_unselected);
            }
        }
        return convertView;
    }

    /**
     * Returns -1 when nothing is selected or after a new bean has replaced the old one.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Holds one row's child views, stored as the row's tag so that recycled rows skip the lookups.
     */
    class ProductItemHolder {
        /**
         * 外部容器
         */
        RelativeLayout itemBody;
        /**
         * 资费
         */
        TextView priceView;
        /**
         * 已订购
         */
        TextView alreadyView;
    }

    /**
     * 选中回调
     */
    public interface OnProductSelectListener {
        /**
         * Called from selectPosition with the chosen product, before the list redraws.
         */
        void onProductSelected(ProductAreaOptimizationDetailBean.SonProductBean productBean);
    }
}
