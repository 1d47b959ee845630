package app.coupon.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Each page object is the view itself, which is why isViewFromObject compares by identity.
 */
public class CouponPagerAdapter extends PagerAdapter {

	private List<View> views;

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

	// Makes the pager rebuild every page after a data change
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page's own view object, so it works even if the list was replaced.
		container.removeView((View) object);
	}

}
