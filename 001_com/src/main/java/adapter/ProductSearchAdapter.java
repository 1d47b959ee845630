/*
 * Shows product search results as rows with a title, short introduction, lowest price and unit,
 * and loads each row's image through Universal Image Loader. The displayOptions are built once in
 * the constructor and shared by every row. They cache images in memory and on disk, scale them
 * exactly, apply EXIF data, and show prestrain_loading while loading, on failure and for an empty
 * URI. setProducts swaps in only a non-empty list, while clearProducts empties the current list in
 * place and redraws.
 */
package adapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;
import com.welveren.mobile.util.ViewFinder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;


/**
 * 自定义搜索结果显示界面
 *
 */

public class ProductSearchAdapter extends BaseAdapter {
    /**
     * 上下文环境
     */
    private Context context;
    /**
     * 搜索结果集
     */
    private List<ProductAreaOptimizationSubBean> products;
    /**
     * 表格填充器
     */
    private LayoutInflater inflater;
    /**
     * 显示图片的方式
     */
    private DisplayImageOptions displayOptions;

    /**
     * 自定义搜索结果显示界面
     *
     * @param context context
     * @param products products
     */
    public ProductSearchAdapter(Context context, List<ProductAreaOptimizationSubBean> products) {
        this.context = context;
        // A null list becomes an empty one, so getCount and clearProducts never see null.
        if (products == null)
            this.products = new ArrayList<>();
        else this.products = products;
        this.inflater = LayoutInflater.from(context);
        this.displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.prestrain_loading)
                .showImageOnFail(R.drawable.prestrain_loading)
                .showImageForEmptyUri(R.drawable.prestrain_loading)
                .build();
    }

    /**
     * 设置结果数据
     *
     * @param products products
     */
    public void setProducts(List<ProductAreaOptimizationSubBean> products) {
        // Null or empty input is ignored and the old results stay on screen; clearProducts is the
        // way to empty the list.
        if (products != null && products.size() != 0) {
            this.products = products;
            notifyDataSetChanged();
        }
    }

    /**
     * 清空结果数据
     */
    public void clearProducts() {
        if (products.size() > 0) {
            // The stored list is the object that was passed in, so clear() empties that same list
            // for its other holders too.
            products.clear();
            notifyDataSetChanged();
        }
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
        // A row is inflated only when there is no view to reuse. The lookups and setters below run
        // on every call, so a recycled row gets this position's data.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_businessitem, null);
        }
        ImageView mainIcon = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_mainIcon);
        ImageView orner = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_ornerMark);
        TextView title = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_title);
        TextView describe = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_describe);
        TextView money = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_money);
        TextView buynum = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_buynum);
        TextView unit = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_unit);
        title.setText(products.get(position).getName());
        describe.setText(products.get(position).getShortIntroduction());
        money.setText(products.get(position).getLowerPrice());
        unit.setText(products.get(position).getLowerPriceUnit());
        // The request is bound to this row's icon view, so a recycled row drops its earlier
        // request and the configured placeholders are shown while loading or on failure.
        ImageLoader.getInstance().displayImage(products.get(position).getImage(), mainIcon, displayOptions, new ImageLoadListener(mainIcon));
        return convertView;
    }

    /**
     * 图片加载回调
     */
    private class ImageLoadListener implements ImageLoadingListener {
        ImageView iv;
        /**
         * 图片加载回调
         * @param iv 显示图片的控件
         */
        public ImageLoadListener(ImageView iv) {
            this.iv = iv;
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            iv.setImageBitmap(loadedImage);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }
    }
}
