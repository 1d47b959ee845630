/*
 * Feeds an image carousel in which each page is a new ImageView that shows one banner item and
 * carries it in its tag. With two or more items the pager reports Integer.MAX_VALUE pages and maps
 * each page to an item by modulo, so it can keep scrolling. A single item gives one page, and no
 * items give none.
 */
package app.limitbuy.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.LimitBuyHeadAndFootItemBean;

import java.util.ArrayList;


/**
 * 限时兑换轮播图
 */
public class LimitBuyPagerAdapter extends PagerAdapter {
    /**
     * Ids stamped on page views: ITEM_VIEW_ID when created, REMOVED_VIEW_ID once destroyed.
     */
    private static final int REMOVED_VIEW_ID = 1001;
    private static final int ITEM_VIEW_ID = 1000;

    private ArrayList<LimitBuyHeadAndFootItemBean> items;

    private int count = 0;

    private Context context;

    private DisplayImageOptions displayOptions;


    public LimitBuyPagerAdapter(ArrayList<LimitBuyHeadAndFootItemBean> items, Context context) {
        if (items == null) {
            this.items = new ArrayList<LimitBuyHeadAndFootItemBean>();
        } else {
            this.items = items;
        }
        count = this.items.size();

        this.context = context;

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.limit_home_list_foot_default_bg)
                .showImageForEmptyUri(R.drawable.limit_home_list_foot_default_bg)
                .showImageOnFail(R.drawable.limit_home_list_foot_default_bg)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
    }

    public void setItems(ArrayList<LimitBuyHeadAndFootItemBean> items) {
        // A null or empty list is ignored and the current items stay shown.
        if (items != null && items.size() > 0) {
            this.items = items;
            this.count = this.items.size();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        if (count == 1) {
            return 1;
        } else if (count > 1) {
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // The page object is the ImageView itself, as returned by createPageView, so it can be
        // removed from the pager directly.
        View view = (View) object;
        view.setId(REMOVED_VIEW_ID);
        viewGroup.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        return createPageView(viewGroup, position);
    }

    private int getRealIndex(int index) {
        // Folds a virtual page index onto the list. For example, count 3 and index 7 give 1. count
        // must be above 0, or the modulo throws ArithmeticException.
        int pos = index % count;
        if (pos < 0 || pos >= count) {
            pos = 0;
        }
        return pos;
    }

    public View createPageView(ViewGroup parent, int position) {
        final int pos = getRealIndex(position);
        // A fresh ImageView is built for every page with no recycling, and it is added to the
        // parent here because the returned view is the key that isViewFromObject compares.
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        LimitBuyHeadAndFootItemBean item = items.get(pos);
        ImageLoader.getInstance().displayImage(item.pic, iv, displayOptions, null);
        iv.setTag(item);
        iv.setId(ITEM_VIEW_ID);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        parent.addView(iv);
        return iv;

    }

    public int getItemCount() {
        return count;
    }

    public LimitBuyHeadAndFootItemBean getItemAt(int position) {
        // Same modulo folding as getRealIndex but without the range guard. count must be above 0.
        int index = position % count;
        return items.get(index);
    }

}
