/*
 * Feeds a grid or list of product cards from its own copy of ProductListBean items. The
 * constructor and setProducts copy the caller's beans into an internal list. getView inflates or
 * reuses a row, fills in the name, short introduction and image, and then picks a price block and
 * a corner mark from the bean's commType and targetUser strings. Images load asynchronously
 * through the shared ImageLoader, using one DisplayImageOptions built at construction, so a row
 * shows the loading drawable while waiting, on failure and for an empty URI.
 */
package app.business.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.main.productarea.data.entity.ProductListBean;
import com.welveren.mobile.util.ViewFinder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ProductGridAdapter extends BaseAdapter {

    private Activity activity;
    private DisplayImageOptions imageOptions;
    /**
     * The adapter owns this list and never replaces it. getProducts hands out this same instance,
     * so a caller who edits it changes the rows without any notify.
     */
    private List<ProductListBean> products = new ArrayList<ProductListBean>();

    /**
     * A null or empty argument leaves the list empty. Otherwise the beans are copied, so later
     * changes to the caller's list are not seen.
     */
    public ProductGridAdapter(List<ProductListBean> products,
                              Activity activity) {
        if (products != null && products.size() > 0) {
            this.products.clear();
            this.products.addAll(products);
        }
        this.activity = activity;

        initImageOptions();
    }

    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
                .considerExifParams(true).showImageForEmptyUri(R.drawable.prestrain_loading)
                .showImageOnFail(R.drawable.prestrain_loading)
                .showImageOnLoading(R.drawable.prestrain_loading).build();

    }

    /**
     * A null or empty argument clears the rows and redraws, so this cannot be used to keep the
     * current items. A non-empty list replaces them by copying. Only getProducts shares this lock;
     * getCount, getItem and getView read the list without it.
     */
    public synchronized void setProducts(List<ProductListBean> products) {
        if (products != null && products.size() > 0) {
            this.products.clear();
            this.products.addAll(products);
            notifyDataSetChanged();
        }else{
            if(this.products != null){
                this.products.clear();
                notifyDataSetChanged();
            }
        }
    }

    public synchronized List<ProductListBean> getProducts() {
        return products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        return products.size() > position ? products.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a product when setProducts reorders or
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;

        // A recycled convertView is reused as it is. A fresh row is inflated without a parent, so
        // the item layout's root layout params are not applied.
        if (convertView == null)
            view = LayoutInflater.from(activity).inflate(R.layout.lv_businessitem, null);
        else
            view = convertView;

        // All ten child views are looked up through ViewFinder before binding, including the ones
        // one of the branches below will hide.
        ImageView ivIcon = (ImageView) ViewFinder.findViewCached(view,
                R.id.iv_mainIcon);
        ImageView iv_ornerMark = (ImageView) ViewFinder.findViewCached(view,
                R.id.iv_ornerMark);
        TextView tvName = (TextView) ViewFinder.findViewCached(view,
                R.id.tv_title);
        TextView tvDescript = (TextView) ViewFinder.findViewCached(view,
                R.id.tv_describe);
        TextView tvFee = (TextView) ViewFinder.findViewCached(view,
                R.id.tv_money);
        TextView tvTip = (TextView) ViewFinder.findViewCached(view,
                R.id.tv_buynum);
        TextView tvUnit = (TextView) ViewFinder.findViewCached(view,
                R.id.tv_unit);
        TextView tvTimeAfter = (TextView) ViewFinder.findViewCached(view,
                R.id.tv_end_time);
        RelativeLayout depositLayout = (RelativeLayout) ViewFinder
                .findViewCached(view, R.id.rly_common);
        RelativeLayout monthLayout = (RelativeLayout) ViewFinder
                .findViewCached(view, R.id.rly_preference);

        // For a position past the end, the reused view comes back unchanged and still shows
        // whatever it held last.
        if (products.size() > position) {

            tvName.setText(products.get(position).getName());
            tvDescript.setText(products.get(position).getShortIntroduction());
            // resetViewBeforeLoading in imageOptions clears a recycled ImageView first, so the
            // previous product's picture does not linger while the new one loads.
            ImageLoader.getInstance().displayImage(
                    products.get(position).getImage(), ivIcon,
                    imageOptions);

        // commType "1" shows the preference block with "时间至" followed by getEndTime. Any other
        // value, null included, shows the common block with lowerPrice and its unit. For example,
        // commType "2" makes rly_common visible and sets tv_money to getLowerPrice.
        if (TextUtils.equals(products.get(position).getCommType(), "1")) {
            depositLayout.setVisibility(View.GONE);
            monthLayout.setVisibility(View.VISIBLE);
            tvTimeAfter.setText("时间至" + products.get(position).getEndTime());
        } else {
            depositLayout.setVisibility(View.VISIBLE);
            monthLayout.setVisibility(View.GONE);
            tvFee.setText(products.get(position).getLowerPrice());
            tvUnit.setText(products.get(position).getLowerPriceUnit());
        }
        // 是否是会员专享产品或特惠产品
        if (TextUtils.equals(products.get(position).getTargetUser(), "0")) {
            // targetUser "0" takes priority over commType, so icon_zhuanxiang shows even when
            // commType is "1".
            iv_ornerMark.setVisibility(View.VISIBLE);
            iv_ornerMark.setImageResource(R.drawable.icon_zhuanxiang);
        } else if (!TextUtils.equals(products.get(position)
                .getCommType(), "1")) {
            // Neither targetUser "0" nor commType "1" applies, so the mark is hidden. The
            // visibility must be set here because a recycled row may still show a mark.
            iv_ornerMark.setVisibility(View.GONE);
        } else {
            // The remaining case is targetUser other than "0" with commType "1", which shows
            // icon_tehui.
            iv_ornerMark.setVisibility(View.VISIBLE);
            iv_ornerMark.setImageResource(R.drawable.icon_tehui);
        }
    }

        return view;
    }
}
