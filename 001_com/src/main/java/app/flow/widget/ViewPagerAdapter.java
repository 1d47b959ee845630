/*
 * Pager adapter over a list of pre-built page views. instantiateItem attaches the view itself to
 * the container and returns it as the page key, so isViewFromObject can match by identity and
 * destroyItem can detach it again. Each view must have no other parent when it is attached.
 */
package app.flow.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        // A null list becomes an empty one here. setViews, by contrast, stores null as given, and
        // getCount treats that as zero.
        if (views == null) {
            this.views = new ArrayList<View>();
        } else {
            this.views = views;
        }
        notifyDataSetChanged();
    }

    public void setViews(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
