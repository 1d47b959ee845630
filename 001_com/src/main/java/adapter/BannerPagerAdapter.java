/*
 * Feeds a ViewPager from a list of ready-made page views. instantiateItem attaches the view at a
 * position to the container and returns that same view as the page key, isViewFromObject matches
 * by identity, and destroyItem detaches it again. setData swaps the list but does not call
 * notifyDataSetChanged itself.
 */
package adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	/**
	 * Never null after the two-argument constructor or setData, which replace a null list with an
	 * empty one; the no-argument constructor leaves it null.
	 */
	private List<View> pages;
	private Context context;

	public BannerPagerAdapter() {
	}

	public BannerPagerAdapter(Context context, List<View> pages) {
		this.context = context;
		if (pages == null) {
			this.pages = new ArrayList<View>();
		} else {
			this.pages = pages;
		}
	}

	public void setData(Context context, List<View> pages) {
		this.context = context;
		if (pages == null) {
			this.pages = new ArrayList<View>();
		} else {
			this.pages = pages;
		}
	}

	@Override
	public int getCount() {
		if (pages != null) {
			if (pages.size() == 0) {
				return 0;
			}
			return pages.size();
		}
		// Reached only when the no-argument constructor was used and setData has not run yet.
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page view doubles as the key object, which is why isViewFromObject compares by
		// identity. A view may have only one parent, so a page must not already be attached
		// elsewhere.
		container.addView(pages.get(position));
		return pages.get(position);
	}
}
