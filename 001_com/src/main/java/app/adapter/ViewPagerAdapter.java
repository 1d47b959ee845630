/*
 * Serves a list of pre-built views as ViewPager pages. instantiateItem adds the stored view to the
 * container and returns that same view as the page key, so isViewFromObject compares by identity
 * and destroyItem removes it again. When the page at index 1 is created, the optional listener is
 * notified. setPageViews ignores null or empty lists.
 */
package app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {


    private List<View> pageViews;

    private PageAddedListener pageAddedListener;


    public ViewPagerAdapter(List<View> pageViews, PageAddedListener pageAddedListener) {
        if (pageViews == null) {
            this.pageViews = new ArrayList<View>();
        } else {
            this.pageViews = pageViews;
        }

        this.pageAddedListener = pageAddedListener;
    }

    /**
     * 设置pageview
     */
    public void setPageViews(List<View> pV) {
        if (pV != null && pV.size() > 0) {
            this.pageViews = pV;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));

        // Fires each time page 1 is instantiated, which can happen again after it is destroyed,
        // not only once. A null listener is skipped.
        if (position == 1 && pageAddedListener != null) {
            pageAddedListener.onPageAdded();
        }

        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        container.removeView((View) o);
    }

    public interface PageAddedListener {
        public void onPageAdded();
    }


}
